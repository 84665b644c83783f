package com.brisavan.ageco;

import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: Start): runs the program -Dprogram= names (default ageco) under Robolectric with
 * the cloud stand-in on loopback, does the steps -Dsteps= gives, prints each screen and saves the last one as
 * target/screens/PROGRAM.png. Not a test: surefire's default includes don't match it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen (Robolectric's default, 320x470dp, is shaped as none the apps expect)
public class AppStart {
    @Test
    public void start() throws Exception {
        String program = System.getProperty("program", "ageco");
        System.out.println("cloud stand-in on " + Host.startCloud() + ":80");
        Host host = Host.start(program);
        try {
            host.run(System.getProperty("steps", ""));
            host.png(program);
        } finally {
            host.stop();
            Host.stopCloud();
        }
    }
}
