/*
 * Keeps the hub's open connections keyed by connection id, and its named groups of connection ids.
 * Both live in concurrent maps so that connection threads can change them at the same time.
 * Joining or leaving a group, and removing a user, each send an app broadcast with the current
 * student and teacher counts. Notify sends one connection a notification as JSON, and NotifyGroup
 * does this for every member of a group.
 */
package com.vallevel.standard.service.nanohttpd;

import android.content.Intent;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.session.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hub's connected users by connection id, and its groups (a group name to its connection ids).
 */
public class UserList {
    private final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /**
     * Group name mapped to a concurrent set of connection ids. Sets stay in the map after they
     * become empty.
     */
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<String, Set<String>>();

    public void addUser(User user) {
        users.put(user.connectionId, user);
    }

    /** A connection of the user with this id, or null. */
    public User getUser(String userId) {
        // Linear scan that compares user ids without regard to case. If one user has several
        // connections, the map's iteration order decides which one is returned.
        for (User user : users.values()) {
            if (userId != null && userId.equalsIgnoreCase(user.GetUserId()))
                return user;
        }
        return null;
    }

    public void removeUser(User user) {
        users.remove(user.connectionId);
        // The user leaves every group, but the group entries themselves remain.
        for (Set<String> group : groups.values()) {
            group.remove(user.connectionId);
        }
        sendBroadcast();
    }

    public void clear() {
        users.clear();
        groups.clear();
    }

    public void addGroup(String groupName, String connectionId) {
        Set<String> group;
        // The lock makes the lookup and the creation one step, so two threads adding the first
        // members of a new group cannot each create a set and lose one member.
        synchronized (groups) {
            group = groups.get(groupName);
            if (group == null) {
                group = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
                groups.put(groupName, group);
            }
        }
        group.add(connectionId);
        sendBroadcast();
    }

    public void removeGroup(String groupName, String connectionId) {
        Set<String> group = groups.get(groupName);
        if (group != null)
            group.remove(connectionId);
        sendBroadcast();
    }

    public void Notify(String connectionId, Notification notification) {
        // ConcurrentHashMap.get throws on a null key, so a null id is turned away first.
        User user = connectionId == null ? null : users.get(connectionId);
        if (user == null)
            return;
        // A failed send is printed and not rethrown, so NotifyGroup goes on to the other members.
        try {
            user.send(Utils.toJson4(notification));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void NotifyGroup(String groupName, Notification notification) {
        Set<String> group = groups.get(groupName);
        if (group == null)
            return;
        // Iterates over a snapshot, so members that join or leave during the sends do not affect
        // this loop.
        for (String connectionId : new ArrayList<String>(group)) {
            Notify(connectionId, notification);
        }
    }

    /** Tells the app how many students and teachers are in a session's group. */
    public void sendBroadcast() {
        // Without an application context there is no broadcast.
        if (Utils.appContext == null)
            return;
        String packageName = Utils.getAppPackageName(Utils.appContext);
        Intent intent = new Intent(packageName + ".connection.manager.broadcast");
        intent.putExtra(packageName + ".connection.manager.student.count", count("StudentGroupName:"));
        intent.putExtra(packageName + ".connection.manager.teacher.count", count("TeacherGroupName:"));
        Utils.appContext.sendBroadcast(intent);
    }

    /**
     * Counts distinct connection ids across all groups whose names start with the prefix. For
     * example, groups StudentGroupName:a {c1,c2} and StudentGroupName:b {c2} give 2.
     */
    private int count(String prefix) {
        Set<String> connectionIds = new HashSet<String>();
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            if (group.getKey().startsWith(prefix))
                connectionIds.addAll(group.getValue());
        }
        return connectionIds.size();
    }
}
