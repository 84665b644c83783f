/*
 * Holds static server settings. baseUrl is built once at class load from a loopback host ending in
 * localType and port 8882 while useLocalServer is set; ServerStarter may later overwrite it.
 */
package com.vallevel.core;

public class AppConfig {
    public static int localType=2;
    public static boolean useLocalServer = true;
    public static String getLocalAddress(){
        return "127.0.0."+String.valueOf(localType);
    }
    //service
    public static String serverHost="www.courses.example";
    public static int serverPort=0;
    public static String baseUrl=String.format("http://%1$s:%2$s/",useLocalServer?getLocalAddress():serverHost,useLocalServer?"8882":String.valueOf(serverPort));

    public static boolean debugMode=false;
}
