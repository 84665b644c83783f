/*
 * Describes one route: its HTTP method, the reflected handler to invoke, and a list of integer
 * pathParams that starts empty.
 */
package com.vallevel.standard.service.model;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RouteInfo {
	public List<Integer> pathParams = new ArrayList<Integer>();
	public NanoHTTPD.Method method; 
	public Method handlerMethod;
}
