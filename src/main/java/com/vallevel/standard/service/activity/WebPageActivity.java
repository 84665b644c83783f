/*
 * Hosts a WebView page served by a local server and adds native helpers that the page calls
 * through a JavaScript bridge: a QR overlay, a PDF viewer, handing other documents to an external
 * app, starting a session screen and closing the screen. onCreate reads intent extras, then
 * setupWebView configures the view and loads the url extra, then initPdfViews builds the PDF
 * overlay only when needOpenDocument is set. The inner WebViewClient keeps per-load error and
 * retry counts as view tags and reloads failed pages. Back presses and the bridge's
 * finishWithCheck close the screen only after a connection check against the host and port extras.
 */
package com.vallevel.standard.service.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.KeyboardResizer;
import com.vallevel.standard.service.core.LaunchService;
import com.vallevel.standard.service.sdk.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.CodeCreator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

public class WebPageActivity extends BaseActivity implements Cancelable {
    AppApplication app;
    protected View mainView;
    WebView webView;

    ImageView refImage;

    // qr
    View qrCodeLayout;
    ImageView qrCodeImage;
    /**
     * Created lazily by showQrCode from qrCodeContent and kept for later displays; hiding the
     * overlay does not clear it.
     */
    Bitmap qrBitmap;
    Button closeQrButton;

    // pdf
    private PDFView pdfView;
    private LinearLayout pdfLayout;
    private RelativeLayout pdfBody;
    private Button pdfCloseButton;

    /**
     * Returned to the page by the bridge's getIdentity; stays empty when the extra is absent or
     * null.
     */
    String identity = "";

    /**
     * Text encoded into the QR overlay; when it is empty, showQrCode hides the overlay instead.
     */
    String qrCodeContent = "";
    /**
     * Read in onCreate before initPdfViews, which creates pdfView only when this is true;
     * openDocument2 does nothing while it is false.
     */
    boolean needOpenDocument = false;

    /**
     * When true, onCreate acquires wakeLock and onDestroy releases it.
     */
    boolean needWakeLock = false;

    int initialScale = 0;

    PowerManager.WakeLock wakeLock = null;

    /**
     * Server address from the intent extras, used by verifyConnection and isSameOrigin; empty when
     * absent.
     */
    String host = "";
    String port = "";

    /**
     * Hiding also drops the image view's bitmap reference, while qrBitmap itself stays cached for
     * the next show.
     */
    private void setQrCodeVisible(boolean visible, Bitmap bmp) {
        if (visible) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            qrCodeImage.setImageBitmap(bmp);
        } else {
            qrCodeLayout.setVisibility(View.GONE);
            qrCodeImage.setImageBitmap(null);
        }
    }

    /**
     * Returns false when the package manager throws NameNotFoundException for the name; flags 0
     * asks for no extra package details.
     */
    private boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (packageInfo != null);
    }

    /**
     * Needs webView bound in onCreate first. It applies settings, installs both clients and the
     * bridge, resets cookies, reads the url, host, port, identity and isInitScale extras and sets
     * the initial scale, and only then loads the url, so all configuration is in place before the
     * first request.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        // With LOAD_NO_CACHE every load goes to the network; clearCache(false) below also empties
        // the in-memory cache but keeps disk files.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page contents is enabled only in builds marked debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.clearCache(false);

        webView.setWebViewClient(new WebClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, final JsResult result) {
                try {
                    Dialogs.ButtonBarTransparentBuilder builder = new Dialogs.ButtonBarTransparentBuilder(WebPageActivity.this);
                    builder.setTitle("Warning");
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                } catch (Exception ignored) {
                    result.cancel();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100)
                    hideProgress();
                super.onProgressChanged(view, newProgress);
            }
        });

        // Exposes JsBridge to page scripts as window.androidEQ; the script run by verifyConnection
        // falls back to its finish method.
        webView.addJavascriptInterface(new JsBridge(), "androidEQ");
        // Cookies left from earlier pages are removed before cookies, including third-party ones
        // on API 21+, are accepted again.
        clearCookies();
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // get Url
        Intent intent = this.getIntent();
        String url = "";

        // Each string extra falls back to an empty string when it is missing or null, so later
        // formatting and loadUrl never see null.
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            if (url == null)
                url = "";
        }

        if (intent.hasExtra("host")) {
            host = intent.getStringExtra("host");
            if (host == null)
                host = "";
        }

        if (intent.hasExtra("port")) {
            port = intent.getStringExtra("port");
            if (port == null)
                port = "";
        }

        if (intent.hasExtra("identity")) {
            identity = intent.getStringExtra("identity");
            if (identity == null)
                identity = "";
        }

        // initial scale
        boolean isInitScale = false;
        if (intent.hasExtra("isInitScale")) {
            isInitScale = intent.getBooleanExtra("isInitScale", false);
        }

        // scale a 759px-high page to 92% of the screen height
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double dH = dm.heightPixels;
        // For example, a 1920-pixel-high display gives 1920 / 759 * 0.92 * 100 = 232.7, truncated
        // to 232.
        initialScale = (int)(dH*1.0/759.0*0.92*100);
        webView.setInitialScale(initialScale);

        // Without isInitScale the keyboard resizer is attached and zoom is turned off, overriding
        // the zoom settings above; with it built-in zoom stays enabled.
        if (!isInitScale) {
            KeyboardResizer.attach(this);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
        }

        webView.loadUrl(url);
    }

    public void clearCookies() {
        // The sync manager must be created before its getInstance call below; removeAllCookie
        // followed by sync writes out the cleared state.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void verifyConnection() {
        showProgress("","");
        String tipMsg = String.format("http://%1$s:%2$s/api/client/connect", host, port);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(0,0);
        client.get(Utils.appContext,tipMsg,null,new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                WebPageActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("");
                        WebPageActivity.this.finish();
                    }
                });
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                hideProgress();
                WebPageActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:window.finish ?  window.finish() : window.androidEQ.finish()");
                    }
                });
            }
        });
    }

    /**
     * Uses getOriginalUrl, the URL before redirects, and returns an empty string instead of null
     * when there is no WebView or no page.
     */
    protected String getCurrentUrl() {
        String url = null;
        if (webView != null)
            url = webView.getOriginalUrl();
        if (url == null)
            url = "";
        return url;
    }

    /**
     * Needs setContentView and needOpenDocument set first. The PDFView is created in code and
     * added to the body only when documents may be opened, so pdfView stays null otherwise. The
     * overlay starts hidden, and its close button only hides it again.
     */
    public void initPdfViews() {
        this.pdfLayout = (LinearLayout) findViewById(R.id.mPdfLayout);
        this.pdfBody = (RelativeLayout) findViewById(R.id.mPdfBody);
        this.pdfCloseButton = (Button) findViewById(R.id.mPdfBtnClose);
        this.pdfCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfLayout.setVisibility(View.GONE);
            }
        });

        if (this.needOpenDocument) {
            this.pdfView = new PDFView(this, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.pdfView.setLayoutParams(params);
            this.pdfBody.addView(this.pdfView);
        }

        this.pdfLayout.setVisibility(View.GONE);
    }

    public boolean isOutsideServer() {
        String localUrl = String.format("http://%1$s:%2$s/", Utils.getLocalIpAddress(), String.valueOf(Utils.getPort()));
        String currentUrl = this.getCurrentUrl();
        return currentUrl.equals("") || !currentUrl.startsWith(localUrl);
    }

    private boolean isSameOrigin(String url) {
        Uri target = Uri.parse(url);
        String[] bases = { getIntent().getStringExtra("url"), Utils.getServerRootUrl(),
                String.format("http://%1$s:%2$s/", Utils.getLocalIpAddress(), String.valueOf(Utils.getPort())),
                String.format("http://%1$s:%2$s/", host, port) };
        for (String base : bases) {
            if (base == null)
                continue;
            Uri b = Uri.parse(base);
            if (b.getHost() != null && b.getHost().equalsIgnoreCase(target.getHost())
                    && b.getPort() == target.getPort()
                    && String.valueOf(b.getScheme()).equalsIgnoreCase(target.getScheme()))
                return true;
        }
        return false;
    }

    /////////////////////////////////////////
    // properties
    public View getMainView() {
        return mainView;
    }

    public WebView getWebView() {
        return webView;
    }

    public int getInitialScale() {
        return initialScale;
    }

    /////////////////////////////////////////
    protected void loadUrl(String url, boolean resetRetry) {
        // Passing resetRetry true zeroes the retry tag, so WebClient.retryLoad has a fresh budget
        // of five reloads; otherwise earlier retries still count.
        if (url == null)
            url = "";
        if (webView != null) {
            if (resetRetry)
                webView.setTag(R.id.web_view_retry_count, 0);
            webView.loadUrl(url);
        }
    }

    /**
     * Called by WebClient's legacy error callback before each retry; it does nothing here, so any
     * reaction is left to a subclass.
     */
    protected void onLoadFailed() {

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    protected void onSettingsRequested() {
    }

    /**
     * A subclass may supply another layout, but it must contain every view id looked up in
     * onCreate and initPdfViews.
     */
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    protected boolean isServiceRequired() {
        return false;
    }

    /**
     * Checked in onCreate to decide whether refImage is shown; its clicks go to onRefClicked.
     */
    protected boolean isRefVisible() {
        return false;
    }

    protected void onRefClicked() {
    }

    /**
     * Does nothing unless needOpenDocument is set and fileUrl is non-empty. A URL under the server
     * root is mapped onto the storage root: with root R and fileUrl R + docs/a.pdf, url becomes
     * storageRoot + /docs/a.pdf; other values are used as paths unchanged. The path must resolve
     * inside the storage root; then a name ending in .pdf, in any letter case, opens in the PDF
     * overlay, and anything else goes to openWithThirdParty.
     */
    public void openDocument2(String fileUrl) {
        if (!this.needOpenDocument || fileUrl == null || "".equals(fileUrl))
            return;
        String httpUrl = Utils.getServerRootUrl();

        String url = "";
        if (fileUrl.startsWith(Utils.getServerRootUrl())) {
            // map the server url onto the local storage path
            url = Utils.getStorageRoot() + "/" + fileUrl.substring(httpUrl.length());
        } else {
            url = fileUrl;
        }
        if (!isInsideStorageRoot(new File(url)))
            return;
        if (fileUrl.toLowerCase().endsWith(".pdf")) {
            this.openPdf(url);
        } else {
            this.openWithThirdParty(url);
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     * The separator suffix keeps sibling names from matching: with base /data/root,
     * /data/root/a.pdf passes but /data/root2/a.pdf fails. A resolution error counts as outside.
     */
    private boolean isInsideStorageRoot(File file) {
        try {
            String base = new File(String.valueOf(Utils.getStorageRoot())).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ignores missing or empty files. Viewing starts at the first page, each page change shows a
     * toast such as 3/10, and page errors show the load-failure toast. If pdfView is null or
     * configuring or loading throws, isLoad becomes false and the overlay stays hidden; it is
     * shown only after load() returns.
     */
    public void openPdf(String fileUrl) {
        File file = new File(fileUrl);
        if (file == null || !file.exists() || file.length() <= 0)
            return;
        boolean isLoad = true;
        PDFView.Configurator configurator = null;
        try {
            configurator = pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            app.showToast((page + 1) + "/" + pageCount, Toast.LENGTH_SHORT);
                        }
                    })
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                        }
                    })
                    .scrollHandle(null)
                    .spacing(10)
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                            app.showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
                        }
                    });
        } catch (Exception ex) {
            Log.d("eqatag", "error");
            isLoad = false;
        }
        try {
            configurator.load();
        } catch (Exception ex) {
            isLoad = false;
        }

        if (isLoad)
            this.pdfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores missing or empty files, then asks for confirmation before handing the file to an
     * external viewer app. Yes stops that app's background processes and launches its entry
     * activity with ACTION_VIEW and the bundle extras below; if the app is not installed, a
     * download page opens in the browser instead. No only closes the dialog.
     */
    public void openWithThirdParty(String fileUrl) {
        final File file = new File(fileUrl);
        if (file == null || !file.exists() || file.length() <= 0)
            return;

        Dialogs.ButtonBarTransparentBuilder dialogBuilder = new Dialogs.ButtonBarTransparentBuilder(this);
        dialogBuilder.setTitle("Warning");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("You are leaving Acme Classroom and opening this document with third-party software. do you want to continue?");
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                    am.killBackgroundProcesses("cn.wps.moffice_eng");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("OpenMode", "ReadOnly");
                bundle.putBoolean("SendCloseBroad", true);
                bundle.putString("ThirdPackage", getPackageName());
                bundle.putBoolean("ClearBuffer", true);
                bundle.putBoolean("ClearTrace", true);

                Uri uri = null;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(WebPageActivity.this, getPackageName()+".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent.setData(uri);
                intent.putExtras(bundle);

                boolean isInstalled = isPackageInstalled(WebPageActivity.this, "cn.wps.moffice_eng");
                if (isInstalled) {
                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Uri uriUrl = Uri.parse("http://www.kingsoftstore.com/download/wps_office_android.apk");
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(downloadIntent);
                }
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /////////////////////////////////////////
    // inherits methods
    @Override
    public void onBackPressed() {
        // Back first closes a visible QR overlay; otherwise the screen is not finished here but
        // verifyConnection starts, and its outcome decides how the screen closes.
        if (qrCodeLayout != null && qrCodeLayout.getVisibility() == View.VISIBLE) {
            setQrCodeVisible(false, null);
        } else {
            verifyConnection();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());

        this.app = (AppApplication)getApplicationContext();
        this.mainView = this.findViewById(R.id.mWebPageMain);
        this.webView = (WebView)this.findViewById(R.id.mWebPage);

        this.refImage = (ImageView) this.findViewById(R.id.mWebPageRef);
        this.refImage.setVisibility(this.isRefVisible() ? View.VISIBLE : View.GONE);
        this.refImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefClicked();
            }
        });

        this.qrCodeLayout = this.findViewById(R.id.qrCodeLayout);
        this.qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQrCodeVisible(false, null);
            }
        });
        this.closeQrButton = (Button) this.findViewById(R.id.mQRCodeBtnClose);
        this.closeQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQrCodeVisible(false, null);
            }
        });

        this.qrCodeImage = (ImageView) this.findViewById(R.id.qrCodeImg);
        this.qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setQrCodeVisible(false, null);
            }
        });

        // Extras are read before setupWebView and initPdfViews, since initPdfViews depends on
        // needOpenDocument.
        Intent intent = this.getIntent();
        if (intent.hasExtra("qrCodeContent"))
            this.qrCodeContent = intent.getStringExtra("qrCodeContent");
        this.needOpenDocument = false;
        if (intent.hasExtra("needOpenDocument"))
            this.needOpenDocument = intent.getBooleanExtra("needOpenDocument", false);

        this.needWakeLock = false;
        if (intent.hasExtra("needWakeLock"))
            this.needWakeLock = intent.getBooleanExtra("needWakeLock", false);

        setQrCodeVisible(false, null);

        setupWebView();

        if (!this.isServiceRequired()) {
        }

        initPdfViews();

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held, and
        // ON_AFTER_RELEASE keeps it lit briefly after release; the lock is held until onDestroy.
        if (needWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WebPageWakeLock");
            wakeLock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        webView.loadUrl("");

        if (!this.isServiceRequired()) {
        }

        // Releases only a lock that onCreate acquired.
        if (needWakeLock && wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ((AppApplication)getApplicationContext()).currentActivity = this;

        try {
            // If the service named by LaunchService is not running, HttpService is stopped and
            // started again; any exception from the check or the restart is ignored.
            boolean isActive = Utils.isServiceActive(this, LaunchService.class.getName());
            if (!isActive) {
                Intent service = new Intent(this, HttpService.class);
                stopService(service);
                startService(service);
            }
        } catch (Exception ex) {
        }
    }

    /////////////////////////////////////////
    // private members
    private class WebClient extends WebViewClient {

        public void retryLoad(WebView view, String url) {
            if (url == null || url.startsWith("http://null"))
                return;
            int retryCount = 0;
            if (view.getTag(R.id.web_view_retry_count) == null)
                retryCount = 0;
            else
                retryCount = (int)view.getTag(R.id.web_view_retry_count);
            if (retryCount < 5) {
                retryCount++;

                view.setTag(R.id.web_view_retry_count, retryCount);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.loadUrl(url);
                    }
                }, 1000);
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            int errCount = 0;
            if (view.getTag(R.id.web_view_err_count) == null)
                errCount = 0;
            else
                errCount = (int)view.getTag(R.id.web_view_err_count);
            if (errCount > 0) {
                retryLoad(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Zeroing the error tag at each start makes the counter cover only the load now
            // beginning.
            showProgressDialog("","", true);
            super.onPageStarted(view, url, favicon);
            view.setTag(R.id.web_view_err_count, 0);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy callback for main-frame load errors; it is also reached on newer versions
            // because the request-based overload below calls super, which forwards main-frame
            // errors here.
            onLoadFailed();
            retryLoad(view, failingUrl);
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only connection failures of subresources are counted here, and only on API 23+;
            // onPageFinished turns a nonzero count into a retry.
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= 23) {
                if (!request.isForMainFrame()) {
                    if (error.getErrorCode() == ERROR_CONNECT) {
                        int errCount = 0;
                        if (view.getTag(R.id.web_view_err_count) == null)
                            errCount = 0;
                        else
                            errCount = (int)view.getTag(R.id.web_view_err_count);
                        view.setTag(R.id.web_view_err_count, ++errCount);
                    }
                }
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL reports each as handled, so schemes other than http and
            // https are neither loaded nor passed on. Same-origin http(s) URLs load in this view;
            // others open in an external app, and launch failures are only printed.
            if (url == null || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                if (url == null || isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Methods that page scripts call as window.androidEQ. They run on a WebView background thread,
     * so each one that touches the UI posts its work through handler; getIdentity only reads the
     * identity field and returns at once.
     */
    private final class JsBridge {
        JsBridge() {
        }
        @JavascriptInterface
        public void finish() {
            handler.post(new Runnable() {
                public void run() {
                    WebPageActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void finishWithCheck() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    verifyConnection();
                }
            });
        }

        @JavascriptInterface
        public void setting() {
            handler.post(new Runnable() {
                public void run() {
                    onSettingsRequested();
                }
            });
        }

        @JavascriptInterface
        public String getIdentity() {
            return identity;
        }

        @JavascriptInterface
        public void startSession(final String sessionId, final String sessionCode, final String sessionType, final boolean isMobile, final String identity) {
            handler.post(new Runnable() {
                public void run() {
                    Intent intent = new Intent(WebPageActivity.this, QRDetailsActivity_v2.class);
                    intent.putExtra("sessionId", sessionId);
                    intent.putExtra("sessionCode", sessionCode);
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("isMobile", isMobile);
                    intent.putExtra("identity", identity);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void openDocument(final String fileUrl) {
            handler.post(new Runnable() {
                public void run() {
                    openDocument2(fileUrl);
                }
            });
        }

        @JavascriptInterface
        public void showQrCode() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (qrCodeContent != null && (!"".equals(qrCodeContent))) {
                            if (qrBitmap == null) {
                                qrBitmap = CodeCreator.createQRCode(qrCodeContent, Math.round(getResources().getDimension(R.dimen.qr_img_size)));
                            }
                            setQrCodeVisible(true, qrBitmap);
                        } else {
                            setQrCodeVisible(false, null);
                        }
                    } catch (WriterException ex) {
                        Log.e("WebPageActivity", "QR code creation failed", ex);
                        app.showToast("QR code could not be created", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
