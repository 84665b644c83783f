package com.vallevel.host;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;

import com.vallevel.standard.service.ShadowAppDexFile;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.Sandbox;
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

    /** Each test is a new run of the program: ACRA, set up once a process, is set up again with the test's Application. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> acra = sandbox.bootstrappedClass(org.acra.ACRA.class);
        for (String name : new String[]{"mApplication", "configProxy", "errorReporterSingleton"}) {
            Field f = acra.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** The running process is named as Android names the program's main process. */
    @Implements(ActivityManager.class)
    public static class ProcessShadow extends ShadowActivityManager {
        @Implementation
        protected List<RunningAppProcessInfo> getRunningAppProcesses() {
            List<RunningAppProcessInfo> list = super.getRunningAppProcesses();
            Host.Program p = Host.programOf(RuntimeEnvironment.getConfiguredApplicationClass());
            if (list == null) return new java.util.ArrayList<>(); // the test's sandbox is torn down; an app thread still asks
            if (p != null)
                for (RunningAppProcessInfo info : list)
                    if (info.pid == android.os.Process.myPid()) info.processName = p.process;
            return list;
        }
    }
}
