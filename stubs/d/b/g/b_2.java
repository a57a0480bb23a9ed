// Stand-in for the download library's request queue (the library is not served here): each
// request is a real HTTP GET on its own thread into dirPath/fileName.
package d.b.g;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.messaging.MessageHandler;
import app.model.LongPair;
import d.b.b.e_2;
import d.b.b.i_2;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    // The single queue.
    public static b_2 b() {
        return INSTANCE;
    }

    // Starts the download of the request.
    public void a(final e_2 request) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    download(request);
                    done = true;
                } catch (IOException e) {
                    Log.e("b_2", "download failed: " + request.url, e);
                }
                final boolean finished = done;
                if (request.H != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (finished) {
                                request.H.a();
                            } else {
                                request.H.b();
                            }
                        }
                    });
                }
            }
        }, "download-" + request.tag);
        thread.setPriority(request.priority == i_2.HIGH ? Thread.MAX_PRIORITY
                : request.priority == i_2.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    private static void download(final e_2 request) throws IOException {
        File dir = new File(request.dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, request.fileName);
        MessageHandler progress = request.F != null ? new MessageHandler(request.F) : null;
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status);
            }
            long total = connection.getContentLengthLong();
            long soFar = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    if (progress != null) {
                        progress.obtainMessage(1, new LongPair(soFar, total)).sendToTarget();
                    }
                }
                if (total >= 0 && soFar != total) {
                    throw new IOException("got " + soFar + " of " + total + " bytes");
                }
            } catch (IOException e) {
                // A partial file is not left behind.
                file.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }
}
