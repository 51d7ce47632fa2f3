/*
 * Reads a whole file into memory, and writes text as UTF-8 into a file under a directory it
 * creates on demand.
 */
package com.evmetra.scanning.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

    public static byte[] readFileByBytes(String filePath) throws IOException {
        return Files.readAllBytes(new File(filePath).toPath());
    }

    /**
     * 把文字写入 path 目录下的 fileName，目录不存在时创建
     *
     * @return 是否写入成功
     */
    public static boolean writeTxtToFile(String content, String path, String fileName) {
        File dir = new File(path);
        // mkdirs returns false quietly if the directory exists or cannot be made; a real failure
        // then surfaces as the IOException below, giving false.
        dir.mkdirs();
        try {
            Files.write(new File(dir, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
