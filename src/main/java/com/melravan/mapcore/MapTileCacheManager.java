/*
 * Singleton that builds the on-disk map folders under Util.getMapRoot (data, data/off, data/cache,
 * cache/buff and cache/res), writes downloaded tile resources into res, and looks tiles up there
 * before falling back to bundled assets under map_assets/. Tile file names are parsed by position:
 * two characters of prefix, two digits of code, then a version running up to the last dot. The
 * constructor and reload both run initialize. If folder creation throws before dataDir or resDir
 * is set, that field stays null.
 */
package com.melravan.mapcore;

import android.content.Context;
import android.util.Log;

import com.melravan.api.mapcore.util.Util;

import java.io.File;
import java.io.IOException;

public class MapTileCacheManager extends TileCache{

    private Context context;
    private String dataDir;
    private String resDir;
    private static volatile MapTileCacheManager mInstance = null;

    private MapTileCacheManager(Context context) {
        // Holding the application context keeps a short-lived component such as an Activity from
        // being retained by the singleton.
        this.context = context.getApplicationContext();
        initialize();
    }

    /**
     * Creates the instance on the first call. Later calls return it and ignore their context
     * argument.
     */
    public static MapTileCacheManager getInstance(Context context){
        if(mInstance == null){
            mInstance = new MapTileCacheManager(context);
        }
        return mInstance;
    }

    private void createFolders() {
        File mapRootDir = new File(Util.getMapRoot(this.context));
        // mkdir creates only one level, so the parents are made first: the root, then data, then
        // its children.
        if (!mapRootDir.exists() && !mapRootDir.mkdir()) {
            Log.e("MapTileCacheManager", "Create map root folder failed");
        }

        File mapDataDir = new File(mapRootDir, "data");
        if (!mapDataDir.exists() && !mapDataDir.mkdir()) {
            Log.e("MapTileCacheManager", "Create map data folder failed");
        }

        // The trailing slash lets callers append file names directly, as putTile does with resDir.
        dataDir = mapDataDir.toString() + "/";

        File offDataDir = new File(mapDataDir, "off");
        if (!offDataDir.exists()) {
            offDataDir.mkdir();
        }

        String offStr = offDataDir.toString() + "/";

        File cacheFolder = new File(mapDataDir, "cache");
        int k = 0;

        // Tries mkdir up to five times and stops once the folder exists. Failures are only logged,
        // and the path is still recorded.
        while (!cacheFolder.exists() && k < 5) {
            if (!cacheFolder.mkdir()) {
                Log.e("MapTileCacheManager", "Create map cache folder failed");
            }

            ++k;
        }

        String cachePath = cacheFolder.toString() + "/";
        File buffFolder = new File(cacheFolder, "buff");
        int buffTries = 0;

        while (!buffFolder.exists() && buffTries < 5) {
            if (!buffFolder.mkdir()) {
                Log.e("MapTileCacheManager", "Create map tile folder failed");
            }

            ++buffTries;
        }

        String buffPath = buffFolder.toString() + "/";
        File resFolder = new File(cacheFolder, "res");
        int resTries = 0;

        while (!resFolder.exists() && resTries < 5) {
            if (!resFolder.mkdir()) {
                Log.e("MapTileCacheManager", "Create map tile folder failed");
            }

            ++resTries;
        }

        resDir = resFolder.toString() + "/";
    }

    @Override
    public byte[] getTileFromCache(String name, TileInfo tileInfo) {
        try {
            return findTileInCache(name, 2, tileInfo);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initialize() {
        try {
            // Catching Throwable keeps construction from failing even when the folders can't be
            // made.
            createFolders();
        }catch (Throwable e){
            // Continue despite errors
        }
    }

    private String getKeyPrefix(String key){
        // Throws StringIndexOutOfBoundsException for names shorter than four characters. The four
        // characters cover the prefix and the code, so files of any version match.
        return key.substring(0,4);
    }

    @Override
    public byte[] loadAssetTile(String name) {
        // Returns null when the asset is missing.
        return AssetReader.readAssetBytes(context, "map_assets/" + name);
    }

    @Override
    public void putTile(String name, int ver, int type, byte[] data) {
        if(data != null && data.length > 0){
            File resFolder = new File(resDir);
            File[] tileFiles = resFolder.listFiles();
            if(tileFiles != null){
                for(File tileFile:tileFiles){
                    // Deletes only the first res file whose name contains name before writing the
                    // new one.
                    if(tileFile.getName().contains(name)){
                        tileFile.delete();
                        break;
                    }
                }
            }

            // Name "ab12" with ver 3 and type 5 gives "ab12035.data". parseTileInfo later reads
            // the version of that file as 35.
            String fileName = name+"0"+ver+type + ".data";

            FileUtil.writeFileBytes(resDir + fileName,data);
        }
    }

    @Override
    public String getDataDir(){
        return dataDir;
    }

    @Override
    public byte[] getTileFromBuffer(String name, TileInfo tileInfo) {
        try {
            return findTileInCache(name, 1, tileInfo);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] getBufferedTile(String name) {
        byte[] cached = FileUtil.readFileBytes(name);
        // Yields the file bytes, or null when the read fails or the file is empty.
        return cached != null && cached.length > 0 ? (cached != null ? cached : null) : null;
    }

    private void parseTileInfo(TileInfo tileInfo,String name){
        if(tileInfo == null){
            return;
        }
        tileInfo.name = name;
        // Needs at least four characters and a dot after index 4. Non-digits in the code or
        // version throw NumberFormatException. "ab12035.data" gives prefix "ab", code 12 and
        // version 35.
        tileInfo.prefix = ""+name.charAt(0) + name.charAt(1);
        StringBuilder type = new StringBuilder();
        type.append(name.charAt(2));
        type.append(name.charAt(3));
        tileInfo.code = Integer.parseInt(String.valueOf(type));
        tileInfo.version = Integer.parseInt(name.substring(4,name.lastIndexOf(".")));
    }

    private byte[] findTileInCache(String name, int type, TileInfo tileInfo) throws IOException {
        String key = getKeyPrefix(name);
        TileInfo filedTileInfo = new TileInfo();
        // Holds the version of the requested name, which cached files are compared against. A name
        // with no dot throws here.
        parseTileInfo(filedTileInfo,name);

        File resDirectory = new File(resDir);
        File[] cacheFiles = resDirectory.listFiles();
        if(cacheFiles != null){
            try {
                for(File cacheFile : cacheFiles){
                    if(cacheFile.getName().contains(key)){
                        parseTileInfo(tileInfo,cacheFile.getName());
                        // A cached file is used only when its version is strictly newer than the
                        // requested one, and older or equal ones are deleted. Requesting
                        // "ab12010.data" (version 10) with "ab12035.data" cached returns the
                        // cached file. If that file reads as empty, the scan continues.
                        if(filedTileInfo.version < tileInfo.version){
                            byte[] cachedData = FileUtil.readFileBytes(cacheFile.getAbsolutePath());
                            if(cachedData != null && cachedData.length > 0){
                                return cachedData;
                            }
                        }else{
                            FileUtil.deleteFile(cacheFile);
                        }
                    }
                }
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }
        }

        // On fallback, tileInfo describes the requested asset name instead of a cached file.
        parseTileInfo(tileInfo,name);
        return AssetReader.readAssetBytes(context, "map_assets/" + name);
    }

    @Override
    public void reload(){
        initialize();
    }
}
