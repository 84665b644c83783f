/*
 * Lets a client stop a running download and read download progress records. StopDownload finds a
 * ContentDownloader by timestamp and aborts it. The progress routes read through a fresh
 * DownloadProgressDao: the whole list, one record by data id, or one record by a key of data id,
 * timestamp and data type. Missing records come back as an empty JSON array with status OK.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.contract.DownloadKey;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo2;
import com.vallevel.standard.service.database.contract.ProgressDetailList;
import com.vallevel.standard.service.database.dao.DownloadProgressDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class DownProgressController extends Controller {
    @GetMethod
    @RoutePath(value = "api/download/stop/timestamp/{timeStamp}")
    public ApiResponse StopDownload(List<String> segs,
                                                           Map<String, String> params,
                                                           Map<String, String> files) {
        String timeStamp=segs.get(0);
        ContentDownloader downloader=ContentDownloader.getDownloader(timeStamp);
        // An unknown timestamp is not an error: nothing is aborted and the reply is still OK with
        // an empty body, so the client cannot tell whether a download was stopped.
        if (downloader!=null)
        {
            downloader.abort();
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK,"");
    }

    @GetMethod
    @RoutePath(value = "api/download/list")
    public ApiResponse GetDownloadProgressList(List<String> segs,
                                                     Map<String, String> params,
                                                     Map<String, String> files) {
       DownloadProgressDao dao=new DownloadProgressDao(Utils.appContext);
       // The route takes no parameters, so the whole result of listProgresses is returned.
       List<ProgressDetailList> progresses= dao.listProgresses();
        if (progresses==null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        else
        {
            String json= Utils.toJson4(progresses);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }

    @GetMethod
    @RoutePath(value = "api/download/data/{dataId}")
    public ApiResponse GetDownloadProgressByDataId(List<String> segs,
                                                          Map<String, String> params,
                                                          Map<String, String> files) {
        String dataId=segs.get(0);
        DownloadProgressDao dao=new DownloadProgressDao(Utils.appContext);
        ProgressDetailList progress= dao.findProgressByDataId(dataId);
        // A null record gives an empty array, while a found record is serialized as a single
        // object, so clients must accept both shapes.
        if (progress==null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        else
        {
            String json= Utils.toJson4(progress);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }

    @GetMethod
    @RoutePath(value = "api/download/data/{dataId}/type/{dataType}/timestamp/{timeStamp}")
    public ApiResponse GetDownloadProgressByDataIdAnd(List<String> segs,
                                                          Map<String, String> params,
                                                          Map<String, String> files) {
        String dataId=segs.get(0);
        String dataType=segs.get(1);
        String timeStamp=segs.get(2);
        // The dataType segment must match a DataTypeEnum constant name exactly, including case;
        // otherwise valueOf throws IllegalArgumentException, which this method does not catch. The
        // key stores the constant's value field, not its name, and takes the data id before the
        // timestamp, which is the reverse of the timestamp and type order in the path.
        DownloadKey key=new DownloadKey(dataId,timeStamp, DownloadProgressBase.DataTypeEnum.valueOf(dataType).value);
        DownloadProgressDao dao=new DownloadProgressDao(Utils.appContext);
        // This route returns the DownloadProgressInfo2 form of a record, while the data id route
        // returns a ProgressDetailList.
        DownloadProgressInfo2 progress= dao.findProgress(key);
        if (progress==null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        else
        {
            String json= Utils.toJson4(progress);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }
}
