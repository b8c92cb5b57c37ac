/*
 * Runs ApkDownloader against a local MockWebServer and checks the file it writes, its progress
 * notification and the install intent it starts. The body is throttled so a notification with id
 * 1000 and progress above zero can be caught before the download ends; a 404 must leave no file
 * and start nothing.
 */
package com.app.duolabox.i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.duolabox.Await;
import com.app.duolabox.k.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The path the downloader writes to in FileUtils' download directory; both tests check it.
     */
    private final File apk = new File(FileUtils.getDownloadDir(app), "duolabox.apk");

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsWithProgressThenInstalls() throws Exception {
        byte[] content = new byte[8192];
        // A fixed seed gives the same 8192 bytes on every run, compared byte for byte with the
        // written file.
        new Random(1).nextBytes(content);
        // Sending 2048 bytes per 150 ms spreads the 8192 bytes over four chunks, roughly half a
        // second, leaving time to see progress.
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)).throttleBody(2048, 150, TimeUnit.MILLISECONDS));

        new ApkDownloader(app).startDownload(server.url("/app.apk").toString());
        Await.until(() -> {
            Notification shown = shadowOf(notifications).getNotification(1000);
            return shown != null && shown.extras.getInt(Notification.EXTRA_PROGRESS) > 0;
        });
        Intent[] install = new Intent[1];
        // getNextStartedActivity removes what it returns, so the one-element array keeps the
        // intent the lambda found.
        Await.until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertArrayEquals(content, Files.readAllBytes(apk.toPath()));
        // After the download no notification channel with id 1 is present.
        assertNull(notifications.getNotificationChannel("1"));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is offered as a content URI through the app's fileProvider under its download
        // path, with read permission granted to the receiver.
        assertEquals("content://com.app.duolabox.fileProvider/download/duolabox.apk", install[0].getData().toString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aMissingFileWritesNothingAndInstallsNothing() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        new ApkDownloader(app).startDownload(server.url("/app.apk").toString());
        // takeRequest waits until the request has reached the server, and the sleep gives the
        // downloader time to handle the 404 before the file and started activity are checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
