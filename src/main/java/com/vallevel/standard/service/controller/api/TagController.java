/*
 * Serves the root tags of the user named by the userId request header as a JSON page of items plus
 * a count. A new DAO is built on each request.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.TagPage;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.dao.TagDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ApiController
public class TagController extends Controller {

    @GetMethod
    @RoutePath(value = "api/tag/paging")
    public ApiResponse GetTagList(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        String userId = GetHeader("userId");
        TagDao tagDao = new TagDao(Utils.appContext);
        List<TagResponse> tags = tagDao.findRootTags(userId);
        // A null DAO result is replaced by an empty list, so the page never carries null items and
        // size() below cannot throw. Such a user gets count 0.
        if (tags == null)
            tags = new ArrayList<>();

        TagPage tagPage = new TagPage();
        tagPage.setItems(tags);
        // The count is the number of items returned, not a separate total, so it always equals the
        // length of items.
        tagPage.setCount(tags.size());
        return new ApiResponse(NanoHTTPD.Response.Status.OK,Utils.toJson4(tagPage));
    }
}
