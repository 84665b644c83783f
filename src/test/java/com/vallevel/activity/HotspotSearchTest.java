package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.session.DiscoveryServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings' hotspot search broadcasts to 255.255.255.255:8885: it runs only inside a network namespace of its
 * own (loopback only, default route on lo), where a DiscoveryServer answers, never on the machine's network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class, shadows = StandardAppTest.StandardProcess.class)
public class HotspotSearchTest {

    @Test
    public void findSavesTheDeviceThatAnswersTheBroadcast() throws Exception {
        if (System.getProperty("netns") == null) {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process run = new ProcessBuilder(Arrays.asList("unshare", "-n", "sh", "-c",
                    "ip link set lo up && ip route add default dev lo && exec \"$0\" \"$@\"", java,
                    "-cp", System.getProperty("java.class.path"), "-Dnetns=own", "-Drobolectric.usePreinstrumentedJars=false",
                    "org.junit.runner.JUnitCore", HotspotSearchTest.class.getName())).redirectErrorStream(true).start();
            String output = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(output, 0, run.waitFor());
            assertTrue(output, output.contains("OK (1 test)"));
            return;
        }
        DiscoveryServer device = new DiscoveryServer(8885) {
            @Override
            public void onClientConnected(InetSocketAddress clientEndPoint) {
            }
        };
        device.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingHotspotActivity_.class).putExtra("mNeedSetting", true);
            SettingHotspotActivity settings = Robolectric.buildActivity(SettingHotspotActivity_.class, intent).setup().get();
            settings.selectIndex(1);
            StandardAppTest.waitFor(() -> settings.findViewById(R.id.find_nearhotspot) != null);
            settings.findViewById(R.id.find_nearhotspot).performClick();
            StandardAppTest.waitFor(() -> "127.0.0.1".equals(((com.vallevel.activity.view.spinner.NiceSpinner)
                    settings.findViewById(R.id.cloudAddressSpinner_hotspot)).getSelectedItem()));
            settings.onBackPressed();
            assertEquals("127.0.0.1", EQLApplication.getInstance2().getHost(settings));
            assertEquals("8886", EQLApplication.getInstance2().getPort());
            assertEquals(1, EQLApplication.getInstance2().getModel());
        } finally {
            device.stopServer();
        }
    }
}
