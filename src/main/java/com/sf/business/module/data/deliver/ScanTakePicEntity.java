/*
 * Holds one picture captured for a bill: its upload url, storage key, in-memory bitmap, bill code,
 * type and drawable id. Equality and hash code depend on billCode alone, so two pictures for the
 * same bill count as duplicates in sets and maps.
 */
package com.sf.business.module.data.deliver;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Objects;

public class ScanTakePicEntity implements Serializable {
    public String url;//上传图片的url
    public String imgCosKey;
    /**
     * Transient, so the bitmap is not serialized and is null after deserialization.
     */
    public transient Bitmap bitmap;
    public String billCode;
    public String type;
    public int drawId;//凭证图片标识
    public static class PicResultBean{
        public String billCode;    //单号
        public String expCode;    //快递编码
    }

    @Override
    public boolean equals(Object obj) {
        //自反性
        if (this == obj) {
            return true;
        }
        // Comparing exact classes keeps subclasses from ever being equal to this type.
        if (obj != null && obj.getClass() == ScanTakePicEntity.class){
            ScanTakePicEntity sr = (ScanTakePicEntity)obj;
            //对比数据，这里是对比字符串相等即可
            return Objects.equals(this.billCode, sr.billCode);
        }
        return false;
    }
    @Override
    public int hashCode() {
        return Objects.hash(billCode);
    }

    @Override
    public ScanTakePicEntity clone() {
        // Copies field by field without super.clone; the bitmap reference is shared with the
        // original.
        ScanTakePicEntity scanTakePicEntity = new ScanTakePicEntity();
        scanTakePicEntity.url = url;
        scanTakePicEntity.bitmap = bitmap;
        scanTakePicEntity.billCode = billCode;
        scanTakePicEntity.type = type;
        scanTakePicEntity.drawId = drawId;
        scanTakePicEntity.imgCosKey = imgCosKey;
        return scanTakePicEntity;
    }
}
