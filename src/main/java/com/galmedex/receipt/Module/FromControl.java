/*
 * Keeps an editable table on the receipt view as a list of rows of RectangleModel cells, each row
 * modelHeight tall inside contentRect, with the first row drawn and printed bold as a header. Row
 * and column edits go through setRow and setColumn. These call initModes to pad the grid with
 * default cells, then a layout step (addRow or initLatticeRectF) to give the cells coordinates,
 * then initRowColumn to place the drag icons on inner column borders. setFromControlH keeps the
 * contentRect height and historyHeight at rows times modelHeight. An optional total line, held in
 * textControl, sits below the last row and is recomputed from chosen columns whenever a cell's
 * text changes; save writes the grid to JSON row by row, and print pads each cell to an equal
 * share of the printer line.
 */
package com.galmedex.receipt.Module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.FromControlCompileActivity;
import com.galmedex.receipt.Fragment.FromControlFragment;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromControl extends BaseControl {
    /**
     * Cell picked by the last double-click inside the selected cell; setText writes new text into
     * it.
     */
    RectangleModel doubleClickRectangleModel;
    /**
     * Column icon hit by the last press, or null when the press missed every icon.
     */
    RectF selectRectfIcon;
    /**
     * 行数
     */
    private int row = 1;
    /**
     * 列数
     */
    private int column = 3;

    /**
     * Icon image drawn at column borders; its width and height size the hit boxes built in
     * initRowColumn.
     */
    Bitmap bitmapRow;
    Canvas canvas;
    /**
     * 选中的列缩略图下标
     */
    int selectColumn = 0;
    /**
     * 合计值
     */
    float totalData = 0;

    /**
     * Set once the grid has been changed by row, column or data edits. While it is false,
     * setModelsData first rebuilds the default grid, and skipGoCompile passes its value to the
     * edit screen.
     */
    boolean isAlter = false;

    /**
     * When true, the total line is drawn, printed, counted in getActualHeight and recomputed on
     * every cell edit.
     */
    boolean isTotal = false;

    /**
     * Holds the total line; when no total is shown, initTextControl leaves its rect zero tall so
     * it adds no height.
     */
    TextControl textControl = null;

    /**
     * Rows of cells, with row 0 as the header; loops run to row and column, so each of the first
     * row lists needs at least column cells.
     */
    List<List<RectangleModel>> models = new ArrayList<>();

    /**
     * Cell currently selected inside the table, or null.
     */
    RectangleModel rectangleModel;

    /**
     * 每行缩略图坐标
     */
    List<RectF> rowList = new ArrayList<>();
    /**
     * 每列缩略图坐标
     */
    List<RectF> columnList = new ArrayList<>();
    /**
     * Height of one row in pixels, 25dp converted for the screen density.
     */
    int modelHeight;

    /**
     * The grid starts as the default 1 row by 3 columns. initModes creates the cells,
     * initLatticeRectF lays them out across contentRect and also positions textControl, and
     * initRowColumn places the icons, so these calls must come after textControl is set up.
     */
    public FromControl(BaseView baseView, RectF rectF, Context context) {
        super(context, baseView, rectF);
        modelHeight = Util.dip2px(25, context);
        textControl = new TextControl(context, baseView);
        RectF rectF1 = new RectF();
        textControl.setContentRect(rectF1);
        baseControlFragment = new FromControlFragment();
        baseControlFragment.setBaseControl(this);
        baseControlFragment.setBaseView(baseView);

        bitmapRow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lateral_pull);
        initModes();
        initLatticeRectF();
        initRowColumn();
    }

    public List<List<RectangleModel>> getModels() {
        return models;
    }

    /**
     * Replaces the whole table with a single row whose cells hold rowData, only when
     * Util.judgeWhetherEmpty accepts the list; column becomes the list size and the grid is laid
     * out again at equal widths.
     */
    public void setRowData(List<String> rowData) {
        if (Util.judgeWhetherEmpty(rowData)) {
            // The table becomes the one row of this data.
            models.clear();
            List<RectangleModel> cells = new ArrayList<>();
            for (String text : rowData) {
                RectangleModel cell = new RectangleModel(text, context, baseView);
                // Hooking the text callback makes edits in this cell refresh the total.
                textControlCollBack(cell);
                cells.add(cell);
            }
            models.add(cells);
            column = models.get(0).size();
            row = models.size();
            initLatticeRectF();
            initRowColumn();
            baseView.invalidate();
        }
    }

    /**
     * Besides the base behaviour, puts the text into the cell last chosen by double-click, if any.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        if (doubleClickRectangleModel != null && Util.judgeWhetherEmpty(text)) {
            doubleClickRectangleModel.setContent(text);
            baseView.invalidate();
        }
    }

    public boolean isTotal() {
        return isTotal;
    }

    /**
     * Switching the total off collapses the total line; setFromControlH then re-anchors it at the
     * last row with zero height, so getActualHeight drops back to the table height.
     */
    public void setTotal(boolean total) {
        isTotal = total;
        if (!isTotal) {
            textControl.contentRect.bottom = textControl.contentRect.top - modelHeight;
            setFromControlH();
        }
    }

    public int getRow() {
        return row;
    }

    /**
     * Adds one empty row below the last and asks for a new layout, since the control grows by
     * modelHeight.
     */
    public void addRow() {
        setRow(row + 1);
        baseView.requestLayout();
    }

    /**
     * Adopts a ready-made grid, taking row from its size and column from its first row. The cells
     * keep their own coordinates; only the contentRect height and the icons are recomputed. An
     * empty list is ignored.
     */
    public void setModels(List<List<RectangleModel>> models) {
        if (models.size() == 0) {
            return;
        }
        this.models.clear();
        this.models.addAll(models);
        row = models.size();
        column = models.get(0).size();
        setFromControlH();
        initRowColumn();
    }

    /**
     * Appends one row per entry of modelsText below the existing rows. The column count comes from
     * the first text row, so modelsText must not be empty, and every text row and existing row
     * needs that many entries. Each new cell copies the left and right of the cell above and moves
     * down by its height; with one 75-pixel header at top 100 and two text rows, row becomes 3 and
     * the new rows span 175 to 250 and 250 to 325.
     */
    public void setModelsData(List<List<String>> modelsText) {
        column = modelsText.get(0).size();
        ((ReceiptView) baseView).setNeedSave(true);
        // Until the grid has been altered, it is first reset to the default layout at the new
        // column count.
        if (!isAlter) {
            initModes();
            initLatticeRectF();
            initRowColumn();
        }
        row = models.size() + modelsText.size();
        int numberRow = models.size();
        for (int i = numberRow; i < row; i++) {
            List<RectangleModel> modelList = new ArrayList<>();
            for (int j = 0; j < column; j++) {
                RectangleModel beforeRectangleModel = models.get(i - 1).get(j);
                float height = beforeRectangleModel.height();
                RectangleModel rectangleModel = new RectangleModel(modelsText
                                                                           .get(i - numberRow)
                                                                           .get(j), context, baseView);
                rectangleModel.top = beforeRectangleModel.top + height;
                rectangleModel.bottom = beforeRectangleModel.bottom + height;
                rectangleModel.left = beforeRectangleModel.left;
                rectangleModel.right = beforeRectangleModel.right;
                textControlCollBack(rectangleModel);
                modelList.add(rectangleModel);
            }
            models.add(modelList);
            // Moves the total anchor under the row just added and sets the height from the final
            // row count.
            setFromControlH(i);
        }
        initRowColumn();
        // Marks the grid altered so a later call appends instead of resetting again.
        isAlter = true;
        baseControlFragment.refresh();
        baseView.refresh(this);
        baseView.requestLayout();

    }

    /**
     * The table never shrinks below one row.
     */
    public void minusRow() {
        if (row != 1) {
            setRow(row - 1);
            baseView.requestLayout();
        }
    }

    /**
     * Columns are capped at five.
     */
    public void addColumn() {
        if (column < 5) {
            setColumn(column + 1);
            baseView.invalidate();
        }
    }

    /**
     * The table never shrinks below one column.
     */
    public void minusColumn() {
        if (column != 1) {
            setColumn(column - 1);
            baseView.invalidate();
        }
    }

    /**
     * Changes the row count, marking the grid altered even when the count is unchanged. Shrinking
     * drops only the last row whatever the difference, so callers step by one. Growing lets
     * initModes append default rows and addRow place the new last row under the one before it.
     */
    public void setRow(int row) {
        isAlter = true;
        if (this.row == row) {
            return;
        }
        boolean isAdd = this.row < row;
        if (!isAdd) {
            // 每次只移除最后一行
            for (int i = 0; i < 1; i++) {
                models.remove(models.size() - 1);
            }
        }

        this.row = row;
        initModes();
        addRow(isAdd);
        initRowColumn();
        baseView.refresh(this);
    }

    public int getColumn() {
        return column;
    }

    /**
     * Shrinking cuts the surplus trailing cells from every row, so going from 5 to 3 removes two
     * per row; growing lets initModes append default cells. Either way, initLatticeRectF then
     * gives every column the contentRect width divided by column.
     */
    public void setColumn(int column) {
        isAlter = true;
        if (this.column == column) {
            return;
        }
        boolean isAdd = this.column < column;
        if (!isAdd) {
            for (int i = 0; i < models.size(); i++) {
                for (int j = 0; j < this.column - column; j++) {
                    models.get(i).remove(models.get(i).size() - 1);
                }
            }
        }
        this.column = column;
        initModes();
        initLatticeRectF();
        initRowColumn();
    }

    /**
     * 刷新每列缩略图坐标
     */
    private void initRowColumn() {
        // Each icon is centred on the right edge of one column's header cell and on the vertical
        // middle of the table, so 3 columns give 2 icons; the half sizes use integer division.
        rowList.clear();
        columnList.clear();

        float y = (contentRect.top + contentRect.bottom) / 2;
        for (int i = 0; i < column - 1; i++) {
            float left = models.get(0).get(i).right, top = y;
            left -= bitmapRow.getWidth() / 2;
            top -= bitmapRow.getHeight() / 2;
            float right = left + bitmapRow.getWidth();
            float bottom = top + bitmapRow.getHeight();
            RectF rectF = new RectF(left, top, right, bottom);
            columnList.add(rectF);
        }
    }

    /**
     * Joins height and width with a comma, so 3 and 5 give "3,5".
     */
    private String getChildKey(int height, int width) {
        return String.valueOf(height) + "," + String.valueOf(width);
    }

    /**
     * Lays every cell out on an even grid from a template cell at the top-left of contentRect,
     * modelHeight tall and one column share wide. With contentRect left 0, top 100, width 300, 3
     * columns and 75-pixel rows, cell (1,2) gets left 200, top 175, right 300 and bottom 250. Cell
     * texts are read back and kept, and the contentRect height is reset afterwards.
     */
    private void initLatticeRectF() {
        String content = context.getString(R.string.content);
        RectangleModel rectangleModelUP = new RectangleModel(content, context, baseView);
        rectangleModelUP.top = contentRect.top;
        rectangleModelUP.left = contentRect.left;
        rectangleModelUP.bottom = contentRect.top + modelHeight;
        rectangleModelUP.right = contentRect.left + contentRect.width() / column;
        content = context.getString(R.string.content);
        models.get(0).get(0).set(rectangleModelUP);
        float heightLattice = rectangleModelUP.height(), widthLattice = rectangleModelUP.width();
        if (models != null) {
            for (int i = 0; i < row; i++)
                for (int j = 0; j < column; j++) {
                    try {
                        content = models.get(i).get(j).getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RectangleModel rectangleModel1 = models.get(i).get(j);
                    if (rectangleModel1 == null) {
                        rectangleModel1 = new RectangleModel(content, context, baseView);
                        models.get(i).get(j).set(rectangleModel1);
                    }
                    // Each cell is offset from the template by whole row heights and column
                    // widths.
                    rectangleModel1.top = rectangleModelUP.top + heightLattice * i;
                    rectangleModel1.bottom = rectangleModelUP.bottom + heightLattice * i;
                    rectangleModel1.left = rectangleModelUP.left + widthLattice * j;
                    rectangleModel1.right = rectangleModelUP.right + widthLattice * j;
                    rectangleModel1.setContent(content);
                }
        }
        setFromControlH();

    }

    /**
     * When a row was added, places each cell of the new last row directly under its counterpart in
     * the row before and gives it the default text; this needs at least two rows. The contentRect
     * height and total anchor are reset in both cases.
     */
    public void addRow(boolean isAdd) {

        if (isAdd) {
            String content = context.getString(R.string.content);
            for (int j = 0; j < models.get(row - 1).size(); j++) {
                RectangleModel beforeRectangleModel = models.get(row - 2).get(j);
                float height = beforeRectangleModel.height();
                RectangleModel rectangleModel = models.get(row - 1).get(j);
                rectangleModel.top = beforeRectangleModel.top + height;
                rectangleModel.bottom = beforeRectangleModel.bottom + height;
                rectangleModel.left = beforeRectangleModel.left;
                rectangleModel.right = beforeRectangleModel.right;
                rectangleModel.setContent(content);
            }
        }
        setFromControlH();
    }

    /**
     * Anchors the total line under the row given by the argument, then sets the table height from
     * the field row, so 4 rows of 75 pixels give 300. historyHeight keeps that height for
     * refreshPlace and getActualHeight.
     */
    private void setFromControlH(int row) {
        initTextControl(row);
        contentRect.bottom = contentRect.top + this.row * modelHeight;
        historyHeight = contentRect.height();
    }

    /**
     * Same as the other overload, with the total line anchored under the last row.
     */
    private void setFromControlH() {
        initTextControl(0);

        contentRect.bottom = contentRect.top + this.row * modelHeight;
        historyHeight = contentRect.height();
    }

    /**
     * Draws every cell, forcing row 0 bold as the header, then draws the total line only when
     * totals are on.
     */
    @Override
    public void drawContent(Canvas canvas) {
        this.canvas = canvas;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                RectangleModel model = models.get(i).get(j);
                if (i == 0) {
                    model.getTextControl().setIsBold(true);
                }
                model.draw(canvas, pitchOnPaint);
            }
        }

        if (isTotal) {
            textControl.drawContent(canvas);
            textControl.drawSelect(canvas);
        }
    }

    /**
     * Pads models up to row rows of column cells each, using default-text cells wired to the total
     * callback; existing rows and cells are kept, and nothing is removed here.
     */
    private void initModes() {
        String content = context.getString(R.string.content);
        for (int i = 0; i < row; i++) {
            List<RectangleModel> modelslist;
            if (i < models.size()) {
                modelslist = models.get(i);
            } else {
                modelslist = new ArrayList<>();
            }
            for (int j = 0; j < column; j++) {

                if (j >= modelslist.size()) {
                    RectangleModel rectangleModel = new RectangleModel(content, context, baseView);
                    textControlCollBack(rectangleModel);
                    modelslist.add(rectangleModel);
                }
            }
            if (i >= models.size()) {
                models.add(modelslist);
            }
        }
    }

    /**
     * Returns the cell that strictly contains the point, or null; a point on a border hits no
     * cell.
     */
    public RectangleModel pressLocation(float x, float y) {
        RectangleModel rectangleModelSelect = null;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                RectangleModel rectangleModel = models.get(i).get(j);
                if (y > rectangleModel.top &&
                        y < rectangleModel.bottom && x > rectangleModel.left && x < rectangleModel.right) {
                    rectangleModelSelect = rectangleModel;
                    break;
                }
            }
        }

        return rectangleModelSelect;
    }

    /**
     * Returns the column icon that strictly contains the point, or null.
     */
    public RectF pressLocationIcon(float x, float y) {

        RectF rectfSelect = null;
        for (RectF rectF : columnList) {
            if (y > rectF.top &&
                    y < rectF.bottom && x > rectF.left && x < rectF.right) {
                rectfSelect = rectF;
                break;
            }

        }
        return rectfSelect;
    }

    /**
     * The first press on the control only selects it, since isSelect becomes true at the end;
     * later presses that miss the icons go to the total line and the cells. Pressing the selected
     * cell again opens its popup, pressing another cell moves the selection, and pressing outside
     * all cells clears it.
     */
    @Override
    public void pressDown(MotionEvent e) {
        super.pressDown(e);
        showFragment();
        selectRectfIcon = pressLocationIcon(e.getX(), e.getY());
        // Records which inner border the pressed icon belongs to.
        if (columnList.contains(selectRectfIcon)) {
            selectColumn = columnList.indexOf(selectRectfIcon);
        }
        if (selectRectfIcon == null && isSelect) {
            if (isTotal && e.getX() > textControl.getContentRect().left && e.getX() < textControl
                    .getContentRect()
                    .right && e.getY() > textControl
                    .getContentRect().top && e.getY() < textControl
                    .getContentRect().bottom) {
                textControl.pressDown(e);
            }
            RectangleModel rectangleModelSelect = pressLocation(e.getX(), e.getY());
            if (rectangleModelSelect == null) {
                if (rectangleModel != null) {
                    rectangleModel.cancalSelect();
                    rectangleModel = null;
                }

            } else {

                if (rectangleModel != null) {
                    if (rectangleModelSelect == rectangleModel) {
                        rectangleModel.getTextControl().showPopupWindow();
                    } else {
                        rectangleModel.cancalSelect();
                    }
                    rectangleModel = null;
                }
                // Drops the selection on the total line so that only the pressed cell stays
                // selected.
                textControl.cancelSelect(false);
                rectangleModelSelect.setIsSelect(true);
                rectangleModel = rectangleModelSelect;
            }
        }
        isSelect = true;
    }

    /**
     * Only a double-click inside the already selected cell marks it as the target for setText.
     */
    @Override
    public void doubleClick(MotionEvent event) {
        if (rectangleModel != null) {
            if (Util.pressLocation(event.getX(), event.getY(), rectangleModel)) {
                doubleClickRectangleModel = rectangleModel;
            }
        }
    }

    @Override
    public void slideMOVE(MotionEvent event) {

    }

    @Override
    public void drawSelect(Canvas canvas) {
        // Outlines the whole table, not the selected cell.
        if (isSelect) {
            canvas.drawRect(contentRect,pitchOnPaint);
        }
    }

    @Override
    public void cancelSelect() {
        // Clears the table, cell and total line selections together and redraws.
        super.cancelSelect();
        if (rectangleModel != null) {
            rectangleModel.setIsSelect(false);
            rectangleModel = null;
        }
        if (textControl != null) {
            textControl.cancelSelect();
        }
        baseView.invalidate();
    }

    @Override
    public float getActualHeight() {
        // Table height plus the total line, which is zero tall unless a total is shown.
        return historyHeight + textControl.contentRect.height();
    }


    /**
     * After the base class moves contentRect, shifts the cells and total line vertically by the
     * gap between where the first row should end and where it ends now. With 3 rows and
     * historyHeight 225, rows are 75 pixels; if contentRect.top is 150 and the first cell's bottom
     * is 175, every cell moves down 50. Horizontal positions are untouched.
     */
    @Override
    public void refreshPlace() {
        super.refreshPlace();
        RectangleModel rectangleModel = models.get(0).get(0);
        float moveV = contentRect.top + historyHeight / row - rectangleModel.bottom;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                RectangleModel rectangleModel1 = models.get(i).get(j);
                rectangleModel1.top += moveV;
                rectangleModel1.bottom += moveV;
            }
        }
        if (isTotal) {
            textControl.getContentRect().top += moveV;
            textControl.getContentRect().bottom += moveV;
        }
        initRowColumn();
    }

    @Override
    public BaseControl parse(JSONObject jsonObject)
    {
        return null;

    }

    /**
     * Adds the type key, row and column, and all cells as one flat array in row order, so a reader
     * splits it by column; 2 rows of 3 give 6 entries.
     */
    @Override
    public JSONObject save() {
        super.save();
        try {
            jsonObject.put("key", "fromControl");
            jsonObject.put("row", row);
            jsonObject.put("column", column);
            JSONArray jsonArray = new JSONArray();
            for (List<RectangleModel> rectangleModels : models) {
                for (int j = 0; j < rectangleModels.size(); j++) {
                    jsonArray.put(rectangleModels.get(j).save());
                }
            }
            jsonObject.put("models", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Prints each row as one line in which every cell is centred in an equal share of the printer
     * width, measured in GBK bytes, where most Chinese characters take two. A getMaxNumber of 32
     * with 3 columns gives 10 bytes per cell, so "Qty" gets (10 - 3) / 2 = 3 spaces on each side,
     * and text longer than the share gets no padding. The header row prints bold, then the total
     * line if any, then an underline.
     */
    @Override
    public void print() {
        PrintfManage printfManage = baseView.getPrintfManage();
        int lineN = baseView.getMaxNumber() / column;
        for (int i = 0; i < models.size(); i++) {
            List<RectangleModel> rectangleModelList = models.get(i);
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < rectangleModelList.size(); j++) {
                RectangleModel rectangleModel = rectangleModelList.get(j);
                int length = 0;
                try {
                    length = rectangleModel.getContent().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int num = (lineN - length) / 2;
                for (int k = 0; k < num; k++) {
                    stringBuffer.append(" ");
                }
                stringBuffer.append(rectangleModel.getContent());
                for (int k = 0; k < num; k++) {
                    stringBuffer.append(" ");
                }
            }
            try {
                if (i == 0) {
                    printfManage.boldON();
                    printfManage.printText(stringBuffer.toString());
                    printfManage.boldOFF();
                    printfManage.printText("\n");
                    printfManage.init();
                } else {
                    printfManage.printText(stringBuffer.toString());
                    printfManage.printText("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isTotal) {

            textControl.print();
        }
        printUnderline(printfManage);
    }

    @Override
    public float getPrintLength() {
        return row;
    }

    /**
     * Marks the grid altered if any cell's text was edited. For a logged-in user it then opens the
     * table editor for a result, passing isAlter and column, and the context must be a
     * CompileActivity; otherwise the login screen is shown.
     */
    public void skipGoCompile() {
        for (int i = 0; i < models.size(); i++) {
            for (int j = 0; j < models.get(i).size(); j++) {
                if (models.get(i).get(j).getTextControl().getIsAlter()) {
                    isAlter = true;
                }
            }
        }
        if (Util.judgeLoginState(context)) {
            Intent intent = new Intent(context, FromControlCompileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAlter", isAlter);
            bundle.putInt("column", column);
            intent.putExtras(bundle);
            ((CompileActivity) context).startActivityForResult(intent, Cons.REQUEST_CODE_FROM_CCA);
        } else {
            Util.jumpLogin(context);
        }
    }


    /**
     * Column indexes of the last total request, reused when a cell edit triggers a recount.
     */
    int[] totalColumn = null;

    /**
     * Sums, over every row after the header, the product of the values in the given columns, so
     * columns {1, 2} with rows 2 and 3.5, then 1 and 4, give 7 + 4 = 11. An empty array returns
     * false, and any non-numeric cell shows a toast and returns false without changing isTotal or
     * the total line. On success, the total line is placed one row tall under the last row's last
     * cell and shows the total label and the sum.
     */
    public boolean total(int[] position) {

        if (position.length == 0) {
            return false;
        }
        totalData = 0;
        totalColumn = position;
        for (int i = 1; i < models.size(); i++) {
            float res = 1f;
            for (int j = 0; j < position.length; j++) {
                String text = models.get(i).get(position[j]).getContent();
                try {
                    float num = Float.parseFloat(text);
                    res *= num;
                } catch (Exception e) {
                    ToastUtils.ToastText(context.getString(R.string.non_numeric_cannot_add_up));
                    return false;
                }

            }
            totalData += res;
        }
        isTotal = true;
        List<RectangleModel> list = models.get(models.size() - 1);
        RectangleModel rectangleModel = list.get(list.size() - 1);
        textControl.getContentRect().top = rectangleModel.bottom;
        textControl.getContentRect().bottom = rectangleModel.bottom + modelHeight;
        textControl.changText(context.getString(R.string.total) + ":" + String.valueOf(totalData));
        baseView.refresh(this);
        return true;
    }

    /**
     * Puts the total line at the left and bottom of the given row's first cell, as wide as the
     * table and zero tall, so it takes no height until total gives it one.
     */
    private void initTextControl(int num) {
        // num 为 0 时跟随最后一行
        RectangleModel rectangleModel = num == 0 ? models.get(row - 1).get(0) : models.get(num).get(0);
        textControl.getContentRect().left = rectangleModel.left;
        textControl.getContentRect().top = rectangleModel.bottom;
        textControl.getContentRect().right = textControl.getContentRect().left + contentRect.width();
        textControl.getContentRect().bottom = textControl.getContentRect().top;
        textControl.setFrom(false);
        textControl.setChild(true);
    }

    /**
     * Makes a text change in the cell recount the total with the stored columns, only while totals
     * are on.
     */
    private void textControlCollBack(RectangleModel rectangleModel) {
        rectangleModel.setTextChangCallaBack(new RectangleModel.TextChangCallaBack() {
            @Override
            public void callBack() {
                if (isTotal) {
                    total(totalColumn);
                }
            }
        });
    }


}
