/*
 * Returns a school's record, found by the id in the path through SchoolDao, as JSON, with its logo
 * turned into a full address on the local server.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.SchoolResponse;
import com.vallevel.standard.service.database.dao.SchoolDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class SchoolController extends Controller {
    @GetMethod
    @RoutePath(value = "api/school/{schoolId}")
    public ApiResponse GetContents(List<String> segs,
                                        Map<String, String> params,
                                        Map<String, String> files) {
        String schoolId=segs.get(0);
        SchoolDao schoolDao=new SchoolDao(Utils.appContext);
        SchoolResponse school=schoolDao.findSchoolResponse(schoolId);
        // A missing school answers OK with an empty JSON object.
        if (school==null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "{}");
        }
        else {
            // The stored logo is taken as a path relative to the server root: a logo of img/a.png
            // becomes the root URL followed by img/a.png. The returned record itself is changed
            // before it is serialized.
            school.setLogo(String.format("%1$s%2$s",Utils.getServerRootUrl(),school.getLogo()));
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(school));
        }
    }
}
