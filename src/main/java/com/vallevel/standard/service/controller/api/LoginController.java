/*
 * Provides a diagnostic GET route that echoes the request's parameters and file entries back as an
 * HTML page. The page ends with an image and an audio player that load 1.jpg and 1.mp3 from the
 * server root. If a postData entry is present, it is parsed as JSON into the nested Test type and
 * its name field is logged.
 */
package com.vallevel.standard.service.controller.api;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

@ApiController
public class LoginController extends Controller {

    @GetMethod
    @RoutePath(value = "api/login/test")
    public ApiResponse test(List<String> segs,
                            Map<String, String> params,
                            Map<String, String> files) {
        String html="";
        html +="<html>";
        html +="<head></head>";
        html +="<body>";
        html +="<h1>Params</h1>";
        // echoed request values are HTML-escaped
        for(String key:params.keySet())
        {
            html += String.format("<h5>%1$s:%2$s</h5>",TextUtils.htmlEncode(String.valueOf(key)),TextUtils.htmlEncode(String.valueOf(params.get(key))));
        }

        html +="<h1>Files</h1>";
        // Entries in files are listed the same way as params, showing whatever value the server
        // stored under each key.
        for(String key:files.keySet())
        {
            html += String.format("<h5>%1$s:%2$s</h5>",TextUtils.htmlEncode(String.valueOf(key)),TextUtils.htmlEncode(String.valueOf(files.get(key))));
        }
        html +="<img src=\""+Utils.getServerRootUrl()+"1.jpg\" style=\"width:300px;height:300px\"/>";
        html +="<br/><audio src=\""+Utils.getServerRootUrl()+"1.mp3\" controls=\"controls\"></audio>";
        html +="</body>";
        html +="</html>";

        // The JSON is read from the files map under postData. A body that does not parse into Test
        // gives null and is skipped.
        if (files.containsKey("postData"))
        {
            String data= files.get("postData");
            Test t=Utils.parseJson(data,Test.class);

            if (t != null)
            {
                String json= Utils.toJson4(t);
                // String.valueOf turns a missing name into the text null rather than throwing.
                Log.w("VallevelService",String.valueOf(t.name));
            }
        }

        return new ApiResponse(NanoHTTPD.Response.Status.OK, html);
    }

    public class Test{
        @Expose
        public String name;
        @Expose
        public String pass;
    }
}
