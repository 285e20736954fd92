// Stand-in for the NetEase NIM SDK (not served here): see README, "Stand-ins".
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.misc.MiscService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** MiscService: zipLogs writes LocalIMStore's log into a zip file. */
public class MiscServiceImpl implements MiscService {
    @Override
    public InvocationFuture<String> zipLogs() {
        try {
            File zip = File.createTempFile("nim_logs", ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("nim.log"));
                for (String line : LocalIMStore.logLines()) {
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.closeEntry();
            }
            return LocalFuture.success(zip.getAbsolutePath());
        } catch (IOException e) {
            return LocalFuture.failure(ResponseCode.RES_EXCEPTION);
        }
    }
}
