/* The instructor panel of a session (?sessionId=): its questions, who is online, send a question,
   the answers as they come, end the session. Hub: TeacherLogin, SendQuestion, RedoQuestion, EndCourse. */
var sessionId = EQ.param('sessionId'), hub, ended = false;
var students = document.getElementById('students'), answers = document.getElementById('answers');

function studentRow(id) {
    var row = document.getElementById('st-' + id);
    if (!row) {
        row = EQ.el('div', id, students);
        row.id = 'st-' + id;
        row.className = 'row';
    }
    return row;
}
function setOnline(id, online) {
    var row = studentRow(id);
    row.className = online ? 'row online' : 'row';
}
function showResults() {
    if (!ended) {
        ended = true;
        location.href = '/SessionsResults?sessionId=' + sessionId;
    }
}

EQ.get('api/session/' + sessionId).then(function (s) {
    document.getElementById('title').textContent = s.title + ' (code ' + s.sessionCode + ')';
}, function (e) { EQ.show('message', e.message, true); });

EQ.get('api/session/' + sessionId + '/students').then(function (list) {
    list.forEach(function (st) { studentRow(st.userId || st.studentId).textContent = EQ.name(st); });
});

EQ.get('api/session/' + sessionId + '/contents').then(function (questions) {
    var box = document.getElementById('questions');
    questions.forEach(function (q) {
        var row = EQ.el('div', null, box);
        row.className = 'row';
        EQ.el('b', (q.title || q.contentTitle || q.id) + ' ', row);
        EQ.button('Send', row, function () { hub.send2('SendQuestion', [q.id, sessionId]); EQ.show('message', 'Sent: ' + (q.title || q.id)); }, 'go');
        EQ.button('Preview', row, function () { location.href = '/content/preview/' + q.id; });
        var doc = /(?:href|src)="([^"]+\.(?:pdf|docx?|pptx?|xlsx?))"/i.exec(q.body || '');
        if (doc && EQ.bridge())
            EQ.button('Open document', row, function () { EQ.bridge().openDocument(new URL(doc[1], location.href).href); });
    });
}, function (e) { EQ.show('message', e.message, true); });

hub = EQ.hub(function () { hub.send2('TeacherLogin', [sessionId]); }, function (note) {
    var p = note.params || [];
    switch (note.code) {
        case 'SendStudents': p.forEach(function (id) { setOnline(id, true); }); break;
        case 'StudentLogin': setOnline(note.userId, true); break;
        case 'StudentLogout': setOnline(note.userId, false); break;
        case 'ReceiveAnswer':
            EQ.get('api/answer/' + p[1]).then(function (a) {
                var who = document.getElementById('st-' + a.studentId);
                var row = EQ.el('div', (who ? who.textContent : a.studentId) + ': ' + (a.questionTitle || a.questionId) + ' → '
                    + (a.answerContent || '') + (a.isCorrect === true ? ' ✓' : a.isCorrect === false ? ' ✗' : ''), answers);
                row.className = 'row';
                EQ.button('Redo', row, function () { hub.send2('RedoQuestion', [a.questionId, '1', sessionId, a.studentId]); });
            });
            break;
        case 'CourseEnd':
        case 'CloseWindow': showResults(); break;
    }
});

document.getElementById('end').onclick = function () {
    hub.send2('EndCourse', [sessionId]);
    EQ.call('PUT', 'api/session/' + sessionId + '/end').then(showResults, function (e) { EQ.show('message', e.message, true); });
};
if (EQ.bridge())
    EQ.button('QR code', document.getElementById('tools'), function () { EQ.bridge().showQrCode(); });
