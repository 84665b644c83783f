package com.vallevel.host;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import com.vallevel.standard.service.ShadowAppDexFile;

import java.util.List;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.inject.Injector;

/**
 * Runs a test class as Android runs a program: the Application is the one of the program -Dprogram= names
 * (default ageco; a class's @Config(application=...) still wins), it runs in the process Android gives that
 * program, and DexFile lists the app's classes (the embedded service's route scan).
 */
public class HostRunner extends RobolectricTestRunner {

    /** One injector for all classes this runner runs, so they share sandboxes; its base config is the program's. */
    private static final Injector INJECTOR = defaultInjector().bind(GlobalConfigProvider.class, () -> Config.Builder.defaults()
            .setApplication(Host.program(System.getProperty("program", "ageco")).application)
            .setShadows(ProcessShadow.class, ShadowAppDexFile.class)
            .build()).build();

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    /** The running process is named as Android names the program's main process. */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        @Implementation
        protected List<RunningAppProcessInfo> getRunningAppProcesses() {
            List<RunningAppProcessInfo> list = super.getRunningAppProcesses();
            Host.Program p = Host.programOf(RuntimeEnvironment.getConfiguredApplicationClass());
            // none once the test that ran the program is over (a thread it left asks after its end)
            if (list == null) return new java.util.ArrayList<>();
            if (p != null)
                for (RunningAppProcessInfo info : list)
                    if (info.pid == android.os.Process.myPid()) info.processName = p.process;
            return list;
        }
    }
}
