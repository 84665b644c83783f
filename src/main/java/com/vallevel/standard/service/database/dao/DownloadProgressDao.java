package com.vallevel.standard.service.database.dao;

import android.content.Context;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.DownloadProgress;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetail;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.contract.DownloadKey;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo2;
import com.vallevel.standard.service.database.contract.ProgressDetailList;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DownloadProgressDao {
    private DatabaseHelper databaseHelper;
    /**
     * The base Dao handles lookups, inserts and updates of progress rows by key.
     */
    private Dao<DownloadProgressBase, Integer> progressBases;
    /**
     * This Dao reads progress rows through the DownloadProgress entity, which the mapper turns
     * into full progress views.
     */
    private Dao<DownloadProgress, Integer> progresses;
    /**
     * New detail rows are created through this Dao by addDetail.
     */
    private Dao<DownloadProgressDetailBase, Integer> detailBases;
    private Dao<DownloadProgressDetail, Integer> details;
    private Context context;

    public DownloadProgressDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);

            this.progressBases = this.databaseHelper.getDao(DownloadProgressBase.class);
            this.progresses = this.databaseHelper.getDao(DownloadProgress.class);

            this.detailBases = this.databaseHelper.getDao(DownloadProgressDetailBase.class);
            this.details = this.databaseHelper.getDao(DownloadProgressDetail.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    //region Helper
    public int computeProgressPercent(int stepId, int fileTotalCount, int fileDownloadedCount){
        // Maps a step to a percent. RequestingData gives 10, ConvertingData 20 and WritingDatabase
        // 30. DownloadingFiles gives 30 plus 70 times the downloaded fraction, with the fraction
        // capped at 1. Any other step gives 0. Example: 45 of 60 files gives f = 0.75, 70 × 0.75 =
        // 52.5, truncated to 52, so the result is 82.
        int result = 0;
        if (stepId == DownloadProgressDetailBase.StepEnum.RequestingData.value){
            result = 10;
        }else if(stepId == DownloadProgressDetailBase.StepEnum.ConvertingData.value){
            result = 20;
        }else if(stepId == DownloadProgressDetailBase.StepEnum.WritingDatabase.value){
            result = 30;
        }else if(stepId == DownloadProgressDetailBase.StepEnum.DownloadingFiles.value){
            // Float division by a zero total does not throw. 0/0 is NaN and yields 30, because the
            // cap test fails and (int) NaN is 0. A positive count over 0 is Infinity, is capped to
            // 1 and yields 100.
            float f = (float)fileDownloadedCount * 1.0f / (float)fileTotalCount;
            if (f > 1.0f){
                f = 1.0f;
            }
            result = ((int)(70 * f)) + 30;
        }

        return result;
    }

    public DownloadProgressBase findProgressBase(String dataId){
        // Matches only the lowercased dataId, ignoring data type and time stamp, and returns the
        // newest row by DateAdded, or null. A null dataId throws before the query.
        DownloadProgressBase item = null;
        try {
            item = this.progressBases.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where().eq("DataId", dataId.toLowerCase())
                    .queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return item;
    }

    public DownloadProgressDetailBase createDetail(int step, String stepName, String statusCode){
        // A shortcut for newDetail with an empty url and an empty status message.
        return  newDetail(step, stepName, "", "", statusCode);
    }

    public DownloadProgressDetailBase newDetail(int step, String name, String url, String statusMessage, String statusCode){
        // Builds the detail in memory only and stamps DateAdded with the current time. The parent
        // id is left unset until addDetail stores the row.
        DownloadProgressDetailBase detail = new DownloadProgressDetailBase();

        detail.setStep(step);
        detail.setName(name);
        detail.setUrl(url);
        detail.setStatusMessage(statusMessage);
        detail.setStatusCode(statusCode);
        detail.setDateAdded(new Date());

        return detail;
    }

    public DownloadProgressDetailBase createFileDetail(String name, String url, String message, String statusCode){
        // Fixes the step to DownloadingFiles for per-file entries.
        return newDetail(DownloadProgressDetailBase.StepEnum.DownloadingFiles.value, name, url, message, statusCode);
    }
    //endregion

    //region: Find Progress

    public DownloadProgressInfo2 findProgress(final DownloadKey key){
        // Runs the same key query as findOrCreateProgress but never inserts. It returns the mapped
        // newest match, or null. Only dataId is lowercased; the time stamp must match exactly.
        String dataId = key.getDataId();
        int dataType = key.getDataType();
        String timeStamp = key.getTimeStamp();
        DownloadProgressBase progress = null;
        try {
            progress = this.progressBases.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", dataId.toLowerCase())
                    .and().eq("DataType", dataType)
                    .and().eq("TimeStamp", timeStamp)
                    .queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        if (progress != null){
            return SessionContractMapper.toDownloadProgressResponse(progress);
        }else {
            return null;
        }
    }

    public List<ProgressDetailList> listProgresses(){
        // Returns every progress row, newest first. No rows or a query error gives an empty list,
        // never null.
        List<DownloadProgress> matches = null;
        try {
            matches = this.progresses.queryBuilder()
                    .orderBy("DateAdded", false)
                    .query();
        }catch (SQLException e){
            e.printStackTrace();
        }

        List<ProgressDetailList> result = new ArrayList<>();

        if (matches != null){
            for(DownloadProgress d : matches){
                result.add(SessionContractMapper.toDownloadProgressFull(d));
            }
        }

        return result;
    }
    //endregion

    //region: Update Step

    public boolean updateStep(final DownloadKey key, int stepId, boolean setProgressValue, final DownloadProgressDetailBase detail){
        // Creates the row if the key has none yet, sets the step, and optionally the fixed percent
        // for that step. It saves the row, and only after a successful save appends the detail.
        // The return value reflects the save alone, not the detail insert.
        boolean result = false;
        DownloadProgressBase progress = this.findOrCreateProgress(key);
        if (progress != null){
            progress.setStep(stepId);

            if (setProgressValue){
                // Zero file counts are passed, so a DownloadingFiles step set here gets 30 through
                // the NaN case above. Use updateFileCounts to get a scaled value.
                progress.setProgress(this.computeProgressPercent(stepId, 0, 0));
            }

            try {
                int i = this.progressBases.update(progress);
                if (i > 0){
                    result = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if (result){
                // The detail is linked to the progress row's UUID id. A null detail is skipped by
                // addDetail without changing the result.
                this.addDetail(progress.getId(), detail);
            }

        }

        return result;
    }

    //endregion

    //region: Update Message

    public boolean updateMessage(final DownloadKey key, String errorMessage){
        // Overwrites the stored message, creating the progress row first if needed. No detail row
        // is added.
        boolean result = false;
        DownloadProgressBase progress = this.findOrCreateProgress(key);
        if (progress != null){
            progress.setMessage(errorMessage);

            try {
                int i = this.progressBases.update(progress);
                if (i > 0){
                    result = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return result;
    }

    //endregion

    //region: Update File Counts

    public boolean updateFileCounts(final DownloadKey key, boolean setProgressValue, int fileCount, int fileDownloadedCount, int failedCount, int failedNotFoundCount, final DownloadProgressDetailBase detail){
        // Forces the step to DownloadingFiles and stores all four counts exactly as given. When
        // asked, it also sets the percent from the counts; for example 4 of 10 files gives 30 + 28
        // = 58. As in updateStep, the detail is appended only after a successful save.
        boolean result = false;
        DownloadProgressBase progress = this.findOrCreateProgress(key);
        if (progress != null){
            progress.setStep(DownloadProgressDetailBase.StepEnum.DownloadingFiles.value);

            if (setProgressValue){
                progress.setProgress(this.computeProgressPercent(DownloadProgressDetailBase.StepEnum.DownloadingFiles.value, fileCount, fileDownloadedCount));
            }

            progress.setFileTotalCount(fileCount);
            progress.setFileDownloadedCount(fileDownloadedCount);
            progress.setFileDownloadFailedCount(failedCount);
            progress.setFileDownloadFailedNotFoundCount(failedNotFoundCount);

            try {
                int i = this.progressBases.update(progress);
                if (i > 0){
                    result = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if (result){
                this.addDetail(progress.getId(), detail);
            }
        }

        return result;
    }

    //endregion

    //region: Add Details

    public boolean addDetail(String parentId, final DownloadProgressDetailBase detail){
        boolean result = false;
        // A null detail returns false without touching the database. Errors from create are
        // logged and also return false.
        if (detail != null){
            // The parent id ties the detail to its progress row, so the caller does not need to
            // set it.
            detail.setParentId(parentId);
            try{
                int i = this.detailBases.create(detail);
                if (i > 0){
                    result = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

    //endregion

    //region: Find Or Create Progress

    public DownloadProgressBase findOrCreateProgress(final DownloadKey key){
        // Queries the newest row by DateAdded matching all three key parts. A query error is
        // printed and handled like no match, so an insert is attempted.
        String dataId = key.getDataId();
        int dataType = key.getDataType();
        String timeStamp = key.getTimeStamp();
        DownloadProgressBase progress = null;
        try {
            progress = this.progressBases.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where()
                    .eq("DataId", dataId.toLowerCase())
                    .and().eq("DataType", dataType)
                    .and().eq("TimeStamp", timeStamp)
                    .queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        // The lookup lowercases dataId, and the new row stores dataId lowercased, so a later call
        // finds this row.
        if (progress == null){
            progress = new DownloadProgressBase();

            // The random UUID becomes the parent id that later detail rows refer to.
            progress.setId(UUID.randomUUID().toString());
            progress.setDataId(dataId.toLowerCase());
            progress.setDataType(dataType);
            progress.setTimeStamp(timeStamp);
            progress.setDateAdded(new Date());
            // A new row starts at step None with zero progress, zero counts and an empty message.
            progress.setStep(DownloadProgressDetailBase.StepEnum.None.value);
            progress.setProgress(0);
            progress.setFileTotalCount(0);
            progress.setFileDownloadedCount(0);
            progress.setFileDownloadFailedCount(0);
            progress.setFileDownloadFailedNotFoundCount(0);
            progress.setMessage("");

            boolean result = false;

            try {
                int i = this.progressBases.create(progress);
                if (i > 0){
                    result = true;
                }
            }catch (SQLException e){
                e.printStackTrace();
            }

            // A failed insert makes the method return null, so the update methods skip their save
            // and return false.
            if (!result){
                progress = null;
            }
        }
        return progress;
    }
    //endregion

    public ProgressDetailList findProgressByDataId(String dataId) {
        // Reads the DownloadProgress table instead of the base table, matching only the lowercased
        // dataId, and maps the newest row to the full view. No match gives null.
        DownloadProgress progress = null;
        try{
            progress = this.progresses.queryBuilder()
                    .orderBy("DateAdded", false)
                    .where().eq("DataId", dataId.toLowerCase())
                    .queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }
        if (progress != null){
            return SessionContractMapper.toDownloadProgressFull(progress);
        }else {
            return null;
        }
    }

    public boolean markComplete(DownloadKey key) {
        // Sets the percent to 100 and leaves the step and counts as they are. A key with no row
        // gets a new row, which is then saved at 100.
        boolean result = false;
        DownloadProgressBase progress = this.findOrCreateProgress(key);
        if (progress != null){
            progress.setProgress(100);

            try {
                int i = this.progressBases.update(progress);
                if (i > 0){
                    result = true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

}
