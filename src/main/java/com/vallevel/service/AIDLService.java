package com.vallevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.StoredCookie;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * Runs in the main process and answers the meeting screen, which runs in the meeting process,
 * with the main process's user, server address, cookies and live session, each as JSON.
 */
public class AIDLService extends Service {
    private final IMainAidlInterface.Stub binder = new IMainAidlInterface.Stub() {
        @Override
        public String getUserInfo() {
            return AppUtils.toJson3(EQLApplication.getInstance2().getUserInfo());
        }

        @Override
        public String getSystemSettingPath() {
            return EQLApplication.getInstance2().getBaseUrl(AIDLService.this);
        }

        @Override
        public String getCookieStore() {
            List<StoredCookie> cookies = new ArrayList<StoredCookie>();
            PersistentCookieStore store = EQLApplication.getInstance2().getCookieStore();
            if (store != null) {
                for (Cookie cookie : store.getCookies()) {
                    cookies.add(new StoredCookie(cookie));
                }
            }
            return AppUtils.toJson3(cookies);
        }

        @Override
        public String getLiveSession() {
            return AppUtils.toJson3(EQLApplication.getInstance2().getConfig());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
