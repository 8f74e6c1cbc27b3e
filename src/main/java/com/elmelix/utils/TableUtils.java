/*
 * Turns table template items into flat drawing items and spreads over-long tables across extra
 * pages. changeTable lays out one table as an outer rectangle, column and row lines and positioned
 * text cells, adding up cell widths left to right and row heights top to bottom from the table's
 * top-left corner. splitable walks a list of page contents and cuts back each splittable table
 * that overflows its page to the rows that fit. It then builds follow-on pages that carry the
 * remaining rows, copies of the page's header items and renumbered footer items. getStartX and
 * getStartY compute centred start coordinates for text in a box from a character size estimated
 * from the font size.
 */
package com.elmelix.utils;

import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TableRow;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.lib.cloudprint.bean.TemplateItemTypeEnum;
import com.elmelix.lib.cloudprint.bean.TemplatePage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableUtils {

    /**
     * 表格转换为items
     */
    public static List<TemplateItem> changeTable(TemplateItem item) {
        // Returns null when the declared row or column count is below 1 or when there is no row to
        // draw; otherwise returns the frame, lines and text cells in drawing order. Text cells in
        // the result are the cell objects taken from the item's own head row and data rows, with
        // their font, position and size fields overwritten.
        List<TemplateItem> items = new ArrayList<>();

        if (item.getRowCount() < 1 || item.getColCount() < 1) {
            return null;
        }

        // 数据值
        List<TableRow> tableRows = null;
        if (item.getDataRows() == null) {
            tableRows = new ArrayList<>();
        } else if (1 != item.getFixedRows()) {
            tableRows = new ArrayList<>();
            for (TableRow tableRow : item.getDataRows()) {
                List<TemplateItem> pitems = new ArrayList<>();
                for (TemplateItem pitem : tableRow.getCells()) {
                    if (!StringUtil.isEmpty(pitem.getValue())) {
                        pitems.add(pitem);
                    }
                }
                if (pitems.size() > 0) {
                    tableRow.setCells(pitems);
                    tableRows.add(tableRow);
                }
            }
        } else {
            // With fixedRows 1 the rows are used as given, empty cells included.
            tableRows = item.getDataRows();
        }

        // 表头
        double headRowHeight = 0;
        if (item.getHeadRow() != null) {
            // The head height comes from the first head cell alone, rounded to two decimals; the
            // data height comes from the first cell of the first unfiltered data row, unrounded.
            headRowHeight = new BigDecimal(item.getHeadRow().getCells().get(0).getHeight())
                    .setScale(2, RoundingMode.HALF_UP).doubleValue();
        }

        double dataRowHeight = 0;
        if (item.getDataRows() != null) {
            dataRowHeight = item.getDataRows().get(0).getCells().get(0).getHeight();
        }

        boolean autoHeightAndWidth = false;
        // Automatic sizing applies only when both sampled heights are zero or less.
        if (headRowHeight > 0 || dataRowHeight > 0) {
            autoHeightAndWidth = false;
        } else {
            // 默认高度
            autoHeightAndWidth = true;
        }

        if (autoHeightAndWidth) {
            // Every row then gets an equal share of the item height by the declared row count:
            // height 100 and rowCount 5 give 20 for head and data rows alike.
            headRowHeight = item.getHeight() / item.getRowCount();
            dataRowHeight = headRowHeight;
        }

        int rowCount = 0;
        double tableHeight = 0;
        // Row count and total height follow only the rows that survived filtering, and the head
        // row counts only when showHead is 1. Example: 3 data rows of 20 under a head of 25 give
        // rowCount 4 and tableHeight 85.
        if (item.getHeadRow() != null && 1 == item.getShowHead()) {
            rowCount = tableRows.size() + 1;
            tableHeight = tableRows.size() * dataRowHeight + headRowHeight;
        } else {
            rowCount = tableRows.size();
            tableHeight = tableRows.size() * dataRowHeight;
        }

        // Nothing is drawn when no head is shown and no data row is left.
        if (rowCount == 0) {
            return null;
        }

        // 外边框
        if (item.getBorder() >= 0) {
            TemplateItem rectangle = new TemplateItem();
            rectangle.setType(TemplateItemTypeEnum.rectangle.name());
            rectangle.setTop(item.getTop());
            rectangle.setLeft(item.getLeft());
            rectangle.setWidth(item.getWidth());
            rectangle.setHeight(tableHeight);
            items.add(rectangle);
        }

        // 输出表头
        if (item.getHeadRow() != null && 1 == item.getShowHead()) {
            // left is the running right edge of the current cell, measured from the table's left
            // side.
            double left = 0;
            for (int i = 0; i < item.getHeadRow().getCells().size(); i++) {
                TemplateItem cellitem = item.getHeadRow().getCells().get(i);
                double oldWidth = cellitem.getWidth();
                oldWidth = new BigDecimal(oldWidth).setScale(2, RoundingMode.HALF_UP).doubleValue();
                double oldHeight = cellitem.getHeight();
                oldHeight = new BigDecimal(oldHeight).setScale(2, RoundingMode.HALF_UP).doubleValue();
                if (autoHeightAndWidth) {
                    oldWidth = item.getWidth() / item.getColCount();
                    oldWidth = new BigDecimal(oldWidth).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    oldHeight = dataRowHeight;
                }
                left += oldWidth;
                // 画单元格竖线
                if (item.getBorder() >= 0 && i < item.getHeadRow().getCells().size() - 1) {
                    TemplateItem line = new TemplateItem();
                    line.setType(TemplateItemTypeEnum.line.name());
                    line.setTop(item.getTop());
                    line.setLeft(item.getLeft() + left);
                    line.setHeight(tableHeight);
                    items.add(line);
                }

                // Only text cells are emitted; other cell types still advance left and get their
                // separator. A text cell with font size 0 or a blank font name takes the table's
                // value.
                if (TemplateItemTypeEnum.text.name().equals(cellitem.getType())) {
                    // 字体大小
                    if (cellitem.getFontSize() == 0) {
                        cellitem.setFontSize(item.getFontSize());
                    }
                    // 字体名称
                    if (StringUtil.isBlank(cellitem.getFontName())) {
                        cellitem.setFontName(item.getFontName());
                    }
                    cellitem.setTop(item.getTop());
                    // left - oldWidth is the cell's own left edge, and 0.5 insets the text from
                    // the line. Example: widths 30 then 40 place the second cell at table left +
                    // 30.5.
                    cellitem.setLeft(item.getLeft() + left - oldWidth + 0.5);
                    cellitem.setWidth(oldWidth);
                    cellitem.setHeight(oldHeight);

                    items.add(cellitem);
                }
            }
        }

        // 输出表数据
        if (tableRows == null) {
            return null;
        }

        // top adds up row heights, so top - oldHeight is the current row's offset from the start
        // of the data area.
        double top = 0;
        for (int i = 0; i < tableRows.size(); i++) {
            // Each row's height is read from its first cell only, rounded to two decimals, unless
            // automatic sizing replaces it.
            double oldHeight = tableRows.get(i).getCells().get(0).getHeight();
            oldHeight = new BigDecimal(oldHeight).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (autoHeightAndWidth) {
                oldHeight = dataRowHeight;
            }
            top += oldHeight;

            // 画单元格横线
            if (item.getBorder() >= 0) {
                TemplateItem line = new TemplateItem();
                line.setType(TemplateItemTypeEnum.line.name());
                line.setLeft(item.getLeft());
                line.setWidth(item.getWidth());

                // rowCount equal to the data row count means no head is shown; then the first
                // row's top line is skipped because the frame already draws it. With a head shown
                // every data row gets a top line, shifted down by the head height, and the first
                // one separates it from the head.
                if (rowCount == tableRows.size()) {
                    if (i > 0) {
                        line.setTop(item.getTop() + top - oldHeight);
                        items.add(line);
                    }
                } else {
                    line.setTop(item.getTop() + headRowHeight + top - oldHeight);
                    items.add(line);
                }
            }

            TableRow tablerow = tableRows.get(i);

            double left = 0;
            for (int j = 0; j < tablerow.getCells().size(); j++) {
                TemplateItem cellitem = tablerow.getCells().get(j);
                double oldWidth = cellitem.getWidth();
                oldWidth = new BigDecimal(oldWidth).setScale(2, RoundingMode.HALF_UP).doubleValue();
                if (autoHeightAndWidth) {
                    oldWidth = item.getWidth() / item.getColCount();
                    oldWidth = new BigDecimal(oldWidth).setScale(2, RoundingMode.HALF_UP).doubleValue();
                }
                left += oldWidth;
                // 画单元格竖线
                if (rowCount == tableRows.size() && item.getBorder() >= 0 && i == 0
                        && j < tablerow.getCells().size() - 1) {
                    // When no head is shown, column lines come from the first data row instead,
                    // once only (i == 0), again skipping the last cell and spanning the whole
                    // table height; later rows with other widths get no lines of their own.
                    TemplateItem line = new TemplateItem();
                    line.setType(TemplateItemTypeEnum.line.name());
                    line.setTop(item.getTop());
                    line.setLeft(item.getLeft() + left);
                    line.setHeight(tableHeight);

                    items.add(line);
                }
                if (TemplateItemTypeEnum.text.name().equals(cellitem.getType())) {
                    // 字体大小
                    if (cellitem.getFontSize() == 0) {
                        cellitem.setFontSize(item.getFontSize());
                    }
                    // 字体名称
                    if (StringUtil.isBlank(cellitem.getFontName())) {
                        cellitem.setFontName(item.getFontName());
                    }

                    // Data text starts at its row's top, below the head when one is shown, with
                    // the same 0.5 left inset as the head cells.
                    if (rowCount == tableRows.size()) {
                        cellitem.setTop(item.getTop() + top - oldHeight);
                    } else {
                        cellitem.setTop(item.getTop() + headRowHeight + top - oldHeight);
                    }

                    cellitem.setLeft(item.getLeft() + left - oldWidth + 0.5);
                    cellitem.setWidth(oldWidth);
                    cellitem.setHeight(oldHeight);

                    items.add(cellitem);
                }
            }
        }

        // The list holds the frame first, then head lines and cells, then each data row's line and
        // cells, in the order they were added.
        return items;
    }

    /**
     * 判断绘背景的X坐标
     */
    private static double getStartX(double fontSize, double bgw, double startx, String text) {
        // fontSize 字体大小 bgw 背景区域宽度 startx 背景起点 text 文字内容
        // 单个字符理论大小
        double oneTextCharSize = fontSize * 0.38;
        // 背景区域的理论单行最大文字个数
        int maxtextcount = (int) Math.floor(bgw / oneTextCharSize * 2);

        // 计算text的占位置的单位个数
        int aezcount = 0;
        // Width is counted in half-character units: maxtextcount is how many units fit in bgw,
        // each unit being half of fontSize * 0.38.
        int otherCount = 0;
        for (int i = 0; i < text.length(); i++) {
            // Characters below 256 take one unit, all others two.
            if (text.charAt(i) < 256) {
                aezcount++;
            } else {
                // 占2个宽度位置
                otherCount++;
            }
        }
        int textcount = aezcount + otherCount * 2;

        // The measured width is capped at what the box holds, so text longer than the box is
        // placed as if it filled it exactly.
        int layout = 0;
        if (textcount < maxtextcount) {
            layout = textcount;
        } else {
            layout = maxtextcount;
        }
        // The start moves right by half the unused width. Example: fontSize 10 gives about 3.8 per
        // character and bgw 38 about 20 units; two Latin letters and one wide character need 4
        // units, about 7.6 wide, so the result is about startx + 15.2.
        return startx + (bgw - layout * (oneTextCharSize / 2)) / 2;
    }

    /**
     * 判断绘背景的Y坐标
     */
    private static double getStartY(double fontSize, double bgh, double bgw, double starty, String text) {
        // fontSize 字体大小，bgh 背景区域高度， bgw 背景区域宽度 starty 背景起点 text 文字内容
        // 单个字符理论大小
        double oneTextCharSize = fontSize * 0.38;
        // 背景区域的理论单行最大文字个数
        int maxtextcount = (int) Math.floor(bgw / oneTextCharSize * 2);

        // 背景区域的理论行数
        int realCharHeightRow = (int) Math.floor(bgh / oneTextCharSize);
        // The line count comes from StringUtil.splitText, given the character rows that fit in bgh
        // (bgh divided by the character size, floored) and the per-line unit limit worked out as
        // in getStartX.
        List<String> strlist = StringUtil.splitText(text, realCharHeightRow, maxtextcount);

        // 实际绘制的文字行数，用于判断背景区域底部是否有留白
        double totHeightBlank = bgh - (strlist.size() * oneTextCharSize);
        // Each line counts as one character size tall; with less than 1 of height left over the
        // text starts at starty, else it is centred vertically. Example: fontSize 10, bgh 20 and
        // two lines leave about 12.4, giving about starty + 6.2.
        if (totHeightBlank < 1) {
            return starty;
        }

        //计算背景应该开始绘制的高度
        return starty + totHeightBlank / 2;
    }

    /**
     * 表格分页
     **/
    public static List<TemplateContent> splitable(List<TemplateContent> content) {
        // 分页后要插入的数据
        Map<Integer, HashMap<Integer, TemplateContent>> changes = new HashMap<Integer, HashMap<Integer, TemplateContent>>();
        // changes maps the index of each source content to the pages to insert after it, keyed by
        // page number from 2 upward. The input contents are also edited: overflowing tables lose
        // their trailing rows, and footer texts get their page-number placeholders replaced.
        for (int i = 0; i < content.size(); i++) {
            HashMap<Integer, TemplateContent> tmp_contents = new HashMap<Integer, TemplateContent>();
            TemplateContent content_item = content.get(i);
            List<TemplateItem> items = new ArrayList<TemplateItem>();
            // 筛选出可拆分的表格
            for (TemplateItem item : content_item.getItems()) {
                // Only items whose type is table and whose splitable flag reads true, both
                // ignoring case, are taken.
                if (TemplateItemTypeEnum.table.name().equalsIgnoreCase(item.getType())
                        && "true".equalsIgnoreCase(item.getSplitable())) {
                    items.add(item);
                }
            }

            // 如果，该页面内容中没有可分页的表格，则跳过该页即可
            if (items.size() <= 0) {
                continue;
            }
            // 正文页中所有页眉、页脚数据
            List<TemplateItem> headers = new ArrayList<>();
            List<TemplateItem> footers = new ArrayList<>();
            // Header and footer items are picked by pageItemType, ignoring case, and are copied
            // onto every page this content grows.
            for (TemplateItem item : content_item.getItems()) {
                // 页眉
                if ("header".equalsIgnoreCase(item.getPageItemType())) {
                    headers.add(item);
                }
                // 页脚
                if ("footer".equalsIgnoreCase(item.getPageItemType())) {
                    footers.add(item);
                }
            }
            // 获取表格分页后，数据
            for (TemplateItem item : items) {
                // 表头
                double headRowHeight = 0;
                // Head and data heights are sampled from first cells, as in changeTable.
                if (!CommonUtil.isEmpty(item.getHeadRow())) {
                    headRowHeight = new BigDecimal(item.getHeadRow().getCells().get(0).getHeight())
                            .setScale(2, RoundingMode.HALF_UP).doubleValue();
                }

                double dataRowHeight = 0;
                if (!CommonUtil.isEmpty(item.getDataRows())) {
                    dataRowHeight = item.getDataRows().get(0).getCells().get(0).getHeight();
                }
                // 数据行高度为0或没有表格数据行，则跳过该表格
                if (dataRowHeight == 0 || CommonUtil.isEmpty(item.getDataRows())) {
                    // A table with no data rows or a zero first-cell height is not split.
                    continue;
                }

                // 数据行的记录数
                int dataRowCount = item.getDataRows().size();
                // 计算在末尾页的位置，最多剩余数据数
                // 当前表格开始处y坐标至页脚 的长度
                double msgHeightRemain = 0.0;
                // 最多剩余行数
                int maxRows = 0;
                // 末尾页中可用高度（除去页面与表格之间的偏移，页面底部页码区也要去掉）
                // 获取当前表格在pageY轴上的偏移量
                if (!CommonUtil.isEmpty(item.getHeadRow()) && 1 == item.getShowHead()) {
                    // 有头行，实际表格数据区时y坐标为:表格top+表头height
                    msgHeightRemain = content_item.getPage().getHeight()
                            - content_item.getPage().getFooterHeight()
                            - item.getTop() - headRowHeight;
                } else {
                    // 无头行
                    msgHeightRemain = content_item.getPage().getHeight()
                            - content_item.getPage().getFooterHeight() - item.getTop();
                }
                // 计算在剩余空间可显示的数据记录数,向下取整
                maxRows = (int) Math.floor(msgHeightRemain / dataRowHeight);
                // maxRows is how many data rows fit between the table's data area and the footer
                // on this page. Example: page height 297, footer 10, top 50 and a shown head of 7
                // leave 230, which at row height 10 gives 23 rows.
                int tableSurplusRows = 0;
                // 其它页面单页可显示行数
                int otherPageMaxRows = 0;
                // 如果当前页能显示全部，跳过该表格，处理下一个表格
                if (dataRowCount <= maxRows) {
                    // A table that fits entirely is left untouched.
                    continue;
                } else {
                    // 除该页外其他页除去偏移后，可用的最大高度
                    // 除去最顶端的1px，防止位于下页顶部时，top+height大于内容区可用高度导致重复输出
                    msgHeightRemain = content_item.getPage().getHeight() - content_item.getPage().getHeaderHeight()
                            - content_item.getPage().getFooterHeight() - 1;
                    // Follow-on pages lose the header, the footer, the 1 margin and, if the head
                    // is shown, the head height. Example: header 15 gives 297 - 15 - 10 - 1 - 7 =
                    // 264, or 26 rows per page; 80 rows then need ceil((80 - 23) / 26) = 3 extra
                    // pages, held in tableSurplusRows.
                    if (!CommonUtil.isEmpty(item.getHeadRow()) && 1 == item.getShowHead()) {
                        // 有头行，实际表格数据区时y坐标为:表格top+表头height
                        msgHeightRemain -= headRowHeight;
                    }
                    // 计算在其它页面中可以显示的数据行数，单页可显示行数
                    otherPageMaxRows = (int) Math.floor(msgHeightRemain / dataRowHeight);
                    // 获取表格剩余所需页面数
                    tableSurplusRows = (int) Math.ceil((double) (dataRowCount - maxRows) / otherPageMaxRows);
                }

                // 数据行数
                List<TableRow> tableRows = new ArrayList<>();
                // The full row list is rebuilt from BeanUtil.copyProperties results before the
                // original item is cut back, so the rows for later pages stay reachable after the
                // truncation below.
                for (TableRow row : item.getDataRows()) {
                    // 表格每一行
                    TableRow newRow = new TableRow();
                    List<TemplateItem> cells = new ArrayList<>();
                    for (TemplateItem cell : row.getCells()) {
                        TemplateItem _item = BeanUtil.copyProperties(cell, TemplateItem.class);
                        cells.add(_item);
                    }
                    newRow.setCells(cells);
                    tableRows.add(newRow);
                }
                // 页脚数据
                List<TemplateItem> footers_item = new ArrayList<>();
                // Footer copies are taken before the page 1 footer texts are rewritten, so they
                // still hold the totalPageNumber and currentPageNumber placeholders for the
                // follow-on pages.
                for (TemplateItem _item : footers) {
                    TemplateItem _new_item = BeanUtil.copyProperties(_item, TemplateItem.class);
                    footers_item.add(_new_item);
                }
                // 数据行截取至末页
                item.setDataRows(item.getDataRows().subList(0,
                        maxRows > item.getDataRows().size() ? item.getDataRows().size() : maxRows));

                /*
                    填充页码，需要填充剩余着陆页数
                    剩余table需要换页，则一共需要页面数为 剩余所需页面 + 1
                    即 tableSurplusRows + 1
                 */
                int pageSize_end = tableSurplusRows + 1;
                // The original table now keeps only its first maxRows rows. On the source page,
                // footer text items get the total page count and page 1, editing the original
                // content's footer objects.
                for (TemplateItem _item
                        : footers) {
                    if (TemplateItemTypeEnum.text.name().equalsIgnoreCase(_item.getType())) {
                        //替换页脚页码为当前页码
                        _item.setValue(_item.getValue().replace(
                                "totalPageNumber", String.valueOf(pageSize_end))
                                .replace("currentPageNumber", String.valueOf(1)));
                    }
                }


                // 复制表格到新增的页
                for (int page_no = 0; page_no < tableSurplusRows; page_no++) {
                    // 页码
                    int real_page_no = page_no + 2;
                    // 表格从第2页开始翻起，要在原来第一页displayRows的基础上取
                    int table_from = page_no * otherPageMaxRows + maxRows;
                    // Rows for each extra page start after the maxRows shown on the first page,
                    // otherPageMaxRows at a time, with the end clamped to the row count. Example:
                    // with 23 and 26 the three extra pages hold rows 23 to 49, 49 to 75 and 75 to
                    // 80.
                    int table_end = table_from + otherPageMaxRows;
                    if (table_end > tableRows.size()) {
                        table_end = tableRows.size();
                    }
                    // 取出对应页的表格数据
                    List<TableRow> tDataRows = tableRows.subList(table_from, table_end);
                    // 构建新的items文本域、表格节点,表格本身的信息不变，只更换数据
                    TemplateItem _item_table = BeanUtil.copyProperties(item, TemplateItem.class);
                    // The new table takes every property of the original and swaps in only its
                    // rows and a top just below the page header.
                    _item_table.setDataRows(tDataRows);
                    // 后续页，top设置为纸张头部高度+0.5
                    _item_table.setTop(0.5 + content_item.getPage().getHeaderHeight());
                    // 然后添加表格表头
                    if (item.getHeadRow() != null) {
                        // Each follow-on table gets its own head row built from copies of the head
                        // cells.
                        List<TemplateItem> th_cells = new ArrayList<>();
                        for (TemplateItem _item
                                : item.getHeadRow().getCells()) {
                            TemplateItem _new_item = BeanUtil.copyProperties(_item, TemplateItem.class);
                            th_cells.add(_new_item);
                        }
                        TableRow th_row = BeanUtil.copyProperties(item.getHeadRow(), TableRow.class);
                        th_row.setCells(th_cells);
                        // 设置表格表头数据
                        _item_table.setHeadRow(th_row);
                    }

                    // 直接把节点添加到map容器中对应的Item集合中
                    if (tmp_contents.get(real_page_no) != null && !CollectionUtil.isEmpty(tmp_contents.get(real_page_no).getItems())) {
                        // 已经存在table，则说明当前节点中包含多个table当前table只能顺序排在后边
                        tmp_contents.get(real_page_no).getItems().add(_item_table);
                    } else {
                        // 构建一个新页面
                        TemplateContent _tmp_page_content = new TemplateContent();
                        // 绑定area
                        _tmp_page_content.setArea(content_item.getArea());
                        // 复制page节点对象
                        _tmp_page_content.setPage(BeanUtil.copyProperties(content_item.getPage(), TemplatePage.class));
                        // 添加表格
                        List<TemplateItem> new_table_items = new ArrayList<>();
                        // A page number not yet in tmp_contents becomes a new content that shares
                        // the source area and holds a copied page, the table, header copies and
                        // renumbered footer copies. If an earlier table of the same source content
                        // already made that page, the table is only appended, so the page keeps
                        // that table's footers and page total.
                        new_table_items.add(_item_table);
                        // pageItems直接复制页眉即可
                        List<TemplateItem> tmp_header = new ArrayList<>();
                        for (TemplateItem _item : headers) {
                            TemplateItem _new_item = BeanUtil.copyProperties(_item, TemplateItem.class);
                            tmp_header.add(_new_item);
                        }
                        new_table_items.addAll(tmp_header);
                        // 设置页脚数据
                        List<TemplateItem> foots = new ArrayList<>();
                        // Each new page fills its footer text with its own page number and a total
                        // of extra pages plus one.
                        for (TemplateItem _item : footers_item) {
                            TemplateItem _new_item = BeanUtil.copyProperties(_item, TemplateItem.class);
                            // 设置着落页页码、当前页码
                            if (TemplateItemTypeEnum.text.name().equalsIgnoreCase(_new_item.getType())) {
                                //替换页脚页码为当前页码
                                _new_item.setValue(_new_item.getValue().replace(
                                        "totalPageNumber", String.valueOf(pageSize_end))
                                        .replace("currentPageNumber", String.valueOf(real_page_no)));
                            }
                            foots.add(_new_item);
                        }
                        new_table_items.addAll(foots);
                        // 设置新页面的内容节点
                        _tmp_page_content.setItems(new_table_items);
                        tmp_contents.put(real_page_no, _tmp_page_content);
                    }
                }
            }
            // Only contents that produced new pages are recorded in changes.
            if (!tmp_contents.isEmpty()) {
                changes.put(i, tmp_contents);
            }
        }

        // 没有分页变化，直接返回原内容
        if (changes.isEmpty()) {
            // Without any split the same list object is returned.
            return content;
        }
        List<TemplateContent> tmp_content = new ArrayList<>();
        // The result keeps every source content in order, each followed by its new pages sorted by
        // page number, since HashMap iteration order is not guaranteed.
        for (int i = 0; i < content.size(); i++) {
            tmp_content.add(content.get(i));
            // 在当前页之后插入分页产生的新页
            if (changes.get(i) != null && !changes.get(i).isEmpty()) {
                List<TemplateContent> tmp = new ArrayList<>();
                List<Integer> keys = new ArrayList<>();
                for (Integer key
                        : changes.get(i).keySet()) {
                    keys.add(key);
                }
                // 为了保证有序，升序排序
                Collections.sort(keys);
                for (Integer key
                        : keys) {
                    tmp.add(changes.get(i).get(key));
                }
                tmp_content.addAll(tmp);
            }
        }
        // 返回新内容
        return tmp_content;
    }
}
