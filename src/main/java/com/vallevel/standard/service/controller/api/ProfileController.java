/*
 * Looks up named profile values through ProfileDao, either one name for a fixed school id or
 * several comma-separated names for a school given in the path. Results are NameValueItem objects
 * serialized to JSON. The single lookup answers NOT_FOUND with an error JSON when nothing matches.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.NameValueItem;
import com.vallevel.standard.service.database.dao.ProfileDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ApiController
public class ProfileController extends Controller {
    @GetMethod
    @RoutePath(value = "api/profile/{name}")
    public ApiResponse GetSchoolProfile(List<String> segs,
                                            Map<String, String> params,
                                            Map<String, String> files) {
        String name=segs.get(0);
        // This route takes no school from the path; the lookup always uses this fixed id, which is
        // also echoed in the error message.
        String schoolId= "00000000-0000-0000-0000-000000000000";
        ProfileDao dao=new ProfileDao(Utils.appContext);
        NameValueItem profile=dao.findProfile(name, schoolId);
        if (profile==null) {
            return new ApiResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                    Utils.buildErrorJson(String.format("Not find profile of name %1$s in school %2$s",name,schoolId)));
        }
        else {
            String json= Utils.toJson4(profile);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }

    @GetMethod
    @RoutePath(value = "api/profile/school/{schoolId}/names/{names}")
    public ApiResponse GetSchoolProfileByNames(List<String> segs,
                                                                       Map<String, String> params,
                                                                       Map<String, String> files) {
        String schoolId=segs.get(0);
        String names=segs.get(1);

        try {
            // For example, names equal to logo,title gives two lookups, one for logo and one for
            // title. Names are not trimmed, so a space after a comma becomes part of the name.
            String[] namesAry = names.split(",");
            List<NameValueItem> profileList = new ArrayList<>();
            ProfileDao dao = new ProfileDao(Utils.appContext);
            for (String name : namesAry) {
                NameValueItem profile = dao.findProfile(name, schoolId);
                // Names without a profile are skipped, so the reply can hold fewer items than
                // requested, or be an empty array, and still be OK.
                if (profile != null)
                    profileList.add(profile);
            }
            String json = Utils.toJson4(profileList);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }catch (Exception ex) {
            // NOT_FOUND here reports any exception raised during splitting, lookup or
            // serialization, not a missing profile.
            return new ApiResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                    Utils.buildErrorJson(String.format("Not find profile")));
        }
    }
}
