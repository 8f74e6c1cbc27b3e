/*
 * Extends the CPCL converter so each item is preceded by an alignment command chosen from its
 * horizontal alignment, then delegates to the parent to emit the item. For centre or right
 * alignment the item's left is zeroed first, so the parent writes x as 0 and the printer places
 * the item by alignment.
 */
package com.elmelix.feature.convert;

import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

public class CPCLOffsetConvert extends CPCLConvert {

    public CPCLOffsetConvert(TemplateContent templateContent, String parentPath, String templateType, String isSFPrint) {
        super(templateContent, parentPath, templateType, isSFPrint);
    }

    private static final String TAG = "CPCLOffsetConvert-";

    /**
     * Writes LEFT, CENTER or RIGHT for halignment 0, 1 or 2, and LEFT for any other value. It
     * mutates the item, so it must run before the parent call reads getLeft.
     */
    private void addOffset(TemplateItem item, StringBuilder wholeSB) {
        int h = item.getHalignment();
        switch (h) {
            case 0:
                wholeSB.append(left());
                break;
            case 1:
                wholeSB.append(center());
                break;
            case 2:
                wholeSB.append(right());
                break;

            default:
                wholeSB.append(left());
                break;
        }
        if (item.getHalignment() != 0) {
            //非左对齐时由对齐指令定位，左边距置为0
            item.setLeft(0);
        }
    }

    @Override
    public void barcode(TemplateItem item) {
        addOffset(item, wholeSB);
        super.barcode(item);
    }

    @Override
    public void image(TemplateItem item) {
        // For tail images the alignment goes to imgSB, so it stays directly before the image the
        // parent also writes there.
        if (shouldAppendImageTail(item)) {
            PrintLogger.d(TAG+"[imageToTail]");
            addOffset(item, imgSB);
        } else {
            addOffset(item, wholeSB);
        }
        super.image(item);
    }

    @Override
    public void line(TemplateItem item) {
        addOffset(item, wholeSB);
        super.line(item);
    }

    @Override
    public void rectangle(TemplateItem item) {
        addOffset(item, wholeSB);
        super.rectangle(item);
    }

    @Override
    public void text(TemplateItem item) {
        addOffset(item, wholeSB);
        super.text(item);
    }


    private static String center() {
        return "CENTER\n";
    }


    private static String left() {
        return "LEFT\n";
    }

    private static String right() {
        return "RIGHT\n";
    }
}
