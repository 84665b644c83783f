package com.vallevel.core;

/**
 * Feature checks of the lesson screen; the current user's role permissions decide them.
 */
public class FeaturePermissions {
    public static boolean hasPermission(String actionName) {
        return RolePermissions.hasPermission(actionName);
    }
}
