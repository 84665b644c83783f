/* The teacher's pages: the calls to the service's routes (/api/...) and to its WebSocket hub (port + 1).
   The login route's EQ_Cookie (path /api) goes with every /api call and with the hub's handshake at /api/. */
var EQ = {
    param: function (name) {
        var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
        return m ? decodeURIComponent(m[1]) : '';
    },
    /** path's JSON (or text) reply; a failed reply rejects with the route's message. */
    call: function (method, path, headers) {
        return fetch('/' + path, { method: method, credentials: 'same-origin', headers: headers || {} }).then(function (r) {
            return r.text().then(function (text) {
                var data = text;
                try { data = JSON.parse(text); } catch (e) {}
                if (!r.ok) throw new Error(data && data.message ? data.message : 'Request failed (' + r.status + ')');
                return data;
            });
        });
    },
    get: function (path, headers) { return EQ.call('GET', path, headers); },
    show: function (id, text, isError) {
        var el = document.getElementById(id);
        el.textContent = text;
        el.className = isError ? 'error' : '';
    },
    el: function (tag, text, parent) {
        var e = document.createElement(tag);
        if (text != null) e.textContent = text;
        if (parent) parent.appendChild(e);
        return e;
    },
    button: function (text, parent, onclick, cls) {
        var b = EQ.el('button', text, parent);
        b.onclick = onclick;
        if (cls) b.className = cls;
        return b;
    },
    name: function (p) { return p ? ((p.firstName || '') + ' ' + (p.lastName || '')).trim() || p.userName : ''; },
    bridge: function () { return window.androidEQ; },
    /** Logs in with api/login, keeps the profile and opens next. */
    login: function (form, next) {
        EQ.get('api/login?userName=' + encodeURIComponent(form.userName.value) + '&password=' + encodeURIComponent(form.password.value))
            .then(function (user) {
                sessionStorage.setItem('user', JSON.stringify(user));
                location.href = '/' + next;
            }, function (e) { EQ.show('message', e.message, true); });
        return false;
    },
    user: function () { return JSON.parse(sessionStorage.getItem('user') || '{}'); },
    /** The downloaded sessions of the user; start(session) runs on a session's Start button. */
    listSessions: function (start) {
        var list = document.getElementById('sessions');
        EQ.get('api/session/option/Active/paging/isOffline/true').then(function (page) {
            list.textContent = page.items && page.items.length ? '' : 'No downloaded sessions. Download them under Online.';
            (page.items || []).forEach(function (s) {
                var row = EQ.el('div', null, list);
                row.className = 'row';
                EQ.el('b', s.title + ' ', row);
                EQ.el('span', '(' + s.type + ', code ' + s.sessionCode + ') ', row);
                EQ.button('Start', row, function () { start(s); }, 'go');
                EQ.button('Results', row, function () { location.href = '/SessionsResults?sessionId=' + s.id; });
            });
        }, function (e) { EQ.show('message', e.message, true); });
    },
    /** Opens the hub; onNote gets each notification {userId, code, params}. */
    hub: function (onOpen, onNote) {
        var ws = new WebSocket('ws://' + location.hostname + ':' + (Number(location.port || 80) + 1) + '/api/');
        ws.onopen = onOpen;
        ws.onmessage = function (e) { onNote(JSON.parse(e.data)); };
        ws.send2 = function (method, params) { ws.send(JSON.stringify({ method: method, params: params })); };
        return ws;
    }
};
