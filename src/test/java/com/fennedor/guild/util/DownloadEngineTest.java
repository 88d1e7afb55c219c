package com.fennedor.guild.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.feximin.downloader.CacheInfo;
import com.feximin.downloader.Downloader;
import com.feximin.downloader.DownloaderConfig;
import com.feximin.downloader.ICache;
import com.feximin.downloader.Peanut;
import com.feximin.downloader.SimpleDownloadListener;
import com.feximin.downloader.WorkerRunnable;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The download engine (B6) that game downloads and the app update rest on: pause, then resume from the bytes on disk. */
public class DownloadEngineTest {
    @Test
    public void pausedDownloadResumesFromTheBytesOnDisk() throws Exception {
        byte[] body = new byte[400_000];
        new Random(7).nextBytes(body);
        CountDownLatch paused = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        List<String> ranges = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/game.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    // the first answer stalls half way until the download is paused
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    paused.await(10, TimeUnit.SECONDS);
                    from = body.length / 2;
                }
                out.write(body, from, body.length - from);
            } catch (IOException | InterruptedException ignored) {
                // the paused download hung up
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        File dest = new File(Files.createTempDirectory("dl").toFile(), "game.apk");
        Map<String, CacheInfo> cache = new HashMap<>();
        Downloader.init(new DownloaderConfig.Builder().maxThread(2).breakPoint(true)
                .producer(u -> {
                    Peanut peanut = new Peanut(u);
                    peanut.setDestFile(dest.getPath());
                    return peanut;
                })
                .cache(new ICache() {
                    @Override
                    public void cache(CacheInfo info) {
                        cache.put(info.getHttpUrl(), info);
                    }

                    @Override
                    public CacheInfo checkOut(String u) {
                        return cache.get(u);
                    }
                }).build());
        Downloader downloader = Downloader.getInstance();
        downloader.addDownloadListener(new SimpleDownloadListener() {
            @Override
            public void onProgress(String u, int percent, int totalSize, int curSize) {
                if (percent >= 30 && ranges.size() == 1) {
                    downloader.pause(u);
                }
                if (percent == 100) {
                    finished.countDown();
                }
            }

            @Override
            public void onPause(String u) {
                paused.countDown();
            }
        });

        downloader.start(url);
        assertTrue(paused.await(10, TimeUnit.SECONDS));
        assertEquals(WorkerRunnable.Status.Pause, downloader.getPeanut(url).getCurStatus());
        downloader.start(url);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        server.stop(0);

        long resumedAt = Long.parseLong(ranges.get(1).replaceAll("\\D", ""));
        assertTrue(resumedAt > 0 && resumedAt <= body.length / 2);
        assertArrayEquals(body, Files.readAllBytes(dest.toPath()));
        assertEquals(WorkerRunnable.Status.Finish, downloader.getCachePeanut(url).getCurStatus());
    }
}
