/*
 * Keeps records of saved files as small text files under files/saveFileInfo/, one per record, and
 * reads them back. saveFileInfo writes the toString form and loadFileInfo recovers each field with
 * a name='...' style pattern, so that output format and the parser must stay in step. A record
 * whose filePath no longer exists is deleted from disk and read as null. loadFileInfos walks the
 * folder in FileTimeComparator order and keeps only live records.
 */
package app.design;

import android.content.Context;

import app.util.core.CommonUtil;
import app.util.core.DebugConfig;
import com.aldenex.uitls.FileTimeComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileInfo {
    public String name;
    public String time;
    public String id;
    public String type;
    public String filePath;
    public String backgroundType; //背景的类型
    /**
     * Location of the record file itself; set only by loadFileInfo and never written by toString.
     */
    public String path;

    public FileInfo(String name, String time, String id, String type, String filePath,
                    String backgroundType) {
        this.name = name;
        this.time = time;
        this.id = id;
        this.type = type;
        this.filePath = filePath;
        this.backgroundType = backgroundType;
    }

    public FileInfo() {
    }

    public static FileInfo loadFileInfo(Context context, String pathName) {
        String recordPath = context.getFilesDir() + "/saveFileInfo/" + pathName;
        FileInfo info = new FileInfo();
        String fileContent = CommonUtil.readFile(recordPath);

        // Each lazy group stops at the first quote, so a value holding a single quote is cut short
        // when read back.
        info.name = CommonUtil.matchGroup(fileContent, "name='(.*?)'", 1);
        info.time = CommonUtil.matchGroup(fileContent, "time='(.*?)'", 1);
        info.id = CommonUtil.matchGroup(fileContent, "id='(.*?)'", 1);
        info.type = CommonUtil.matchGroup(fileContent, "type='(.*?)'", 1);
        info.filePath = CommonUtil.matchGroup(fileContent, "filePath='(.*?)'", 1);
        info.backgroundType = CommonUtil.matchGroup(fileContent, "backgroundType='(.*?)'", 1);

        File file = new File(info.filePath);
        DebugConfig.log("recordPath = " + recordPath + " -> " + file.exists());
        // A missing target makes the record stale: its file is removed so later scans skip it, and
        // the caller gets null.
        if (!file.exists()) {
            file = new File(recordPath);
            file.delete();
            info = null;
        } else {
            info.path = recordPath;
        }
        return info;
    }

    public static List<FileInfo> loadFileInfos(Context context) {
        List<FileInfo> fileInfos = new ArrayList<>();
        String filePath = context.getFilesDir() + "/saveFileInfo/";

        List<File> files = listSortedFiles(filePath);
        if(files != null) {

            for (int i = 0; i < files.size(); i++) {

                // Only the file name is passed; loadFileInfo rebuilds the full path under the same
                // folder.
                FileInfo info = loadFileInfo(context, files.get(i).getName());
                if (info != null) {
                    fileInfos.add(info);
                }
            }
        }

        return fileInfos;
    }

    private static List<File> listSortedFiles(String folderPath) {

        List<File> fileList = new ArrayList<>();
        File folder = new File(folderPath);
        // A missing folder or a failed listing gives an empty list.
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                fileList.addAll(Arrays.asList(files));
                Collections.sort(fileList, new FileTimeComparator());
            }
        }
        return fileList;
    }

    public static void saveFileInfo(Context context, String pathName, FileInfo info) {
        String filePath = context.getFilesDir() + "/saveFileInfo/" + pathName;
        // Overwrites any record with the same name; path is not stored because toString leaves it
        // out.
        CommonUtil.writeFile(filePath, info.toString());
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", filePath='" + filePath + '\'' +
                ", backgroundType='" + backgroundType + '\'' +
                '}';
    }
}
