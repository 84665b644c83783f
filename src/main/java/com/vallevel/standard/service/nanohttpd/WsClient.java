/*
 * Serves one hub connection. On open it registers itself in the shared UserList under its
 * connection id, and on any close it logs out through SessionController2. Each text frame is
 * parsed as a RequestMessage, its method name is matched without regard to case, and the
 * positional params are passed as strings to the hub method of that name. Unknown methods and
 * frames that cannot be parsed are ignored without a reply.
 */
package com.vallevel.standard.service.nanohttpd;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.SocketServer;
import com.vallevel.standard.service.session.RequestMessage;
import com.vallevel.standard.service.session.SessionController2;

import java.io.IOException;

import fi.iki.elonen.NanoWSD.WebSocketFrame;
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode;

/**
 * One hub connection: joins the user list when open, reads RequestMessage frames
 * ({"method":..., "params":[...]}) and calls the hub method of that name.
 */
public class WsClient extends User {

    public WsClient(NanoHTTPD.IHTTPSession handshakeRequest) {
        super(handshakeRequest);
    }

    @Override
    protected void onOpen() {
        // Until this runs, Notify and NotifyGroup cannot reach this connection, because lookups go
        // by connectionId.
        SocketServer.getUserList().addUser(this);
    }

    @Override
    protected void onClose(CloseCode code, String reason, boolean initiatedByRemote) {
        // Runs for every close, whether the client or the server started it, and whatever the
        // code.
        new SessionController2(this).logout();
    }

    @Override
    protected void onMessage(WebSocketFrame message) {
        RequestMessage request = Utils.parseJson(message.getTextPayload(), RequestMessage.class);
        // Frames that do not parse, or that name no method, are dropped.
        if (request == null || request.getMethod() == null)
            return;
        // A missing params array becomes empty, so every param call then returns null instead of
        // failing.
        Object[] p = request.getParams() == null ? new Object[0] : request.getParams();
        // A new hub object is made for each message and bound to this connection.
        SessionController2 hub = new SessionController2(this);
        String method = request.getMethod();
        if (method.equalsIgnoreCase("Logout")) hub.logout();
        else if (method.equalsIgnoreCase("StudentLogin")) hub.studentLogin(param(p, 0));
        else if (method.equalsIgnoreCase("StudentLogout")) hub.studentLogout(param(p, 0));
        else if (method.equalsIgnoreCase("SendQuestion")) hub.sendQuestion(param(p, 0), param(p, 1));
        else if (method.equalsIgnoreCase("SendQuestionToStudent")) hub.sendQuestionToStudent(param(p, 0), param(p, 1), param(p, 2));
        else if (method.equalsIgnoreCase("RedoQuestion")) hub.redoQuestion(param(p, 0), param(p, 1), param(p, 2), param(p, 3));
        else if (method.equalsIgnoreCase("StudentReceivedQuestion")) hub.receiveQuestion(param(p, 0), param(p, 1));
        else if (method.equalsIgnoreCase("ReceiveAnswer")) hub.receiveAnswer(param(p, 0), param(p, 1), param(p, 2));
        else if (method.equalsIgnoreCase("TeacherLogin")) hub.teacherLogin(param(p, 0));
        else if (method.equalsIgnoreCase("TeacherLogout")) hub.teacherLogout(param(p, 0));
        else if (method.equalsIgnoreCase("SetDisplayMode")) hub.setDisplayMode(param(p, 0), param(p, 1), param(p, 2));
        else if (method.equalsIgnoreCase("StartCourse")) hub.startCourse(param(p, 0));
        else if (method.equalsIgnoreCase("EndCourse")) hub.endCourse(param(p, 0));
    }

    /**
     * Returns the param at that index as text, or null when the index is past the end or the value
     * is null. With params ["s1"], param(p, 1) is null.
     */
    private static String param(Object[] params, int index) {
        return index < params.length && params[index] != null ? params[index].toString() : null;
    }

    @Override
    protected void onPong(WebSocketFrame pong) {
    }

    @Override
    protected void onException(IOException exception) {
    }
}
