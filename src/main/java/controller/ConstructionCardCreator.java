/*
 * Fills the construction card for one construction ID. create loads the construction with
 * getConstructionWithLinkSet and writes its name, short name, site, company, section and start–end
 * period into column 1 of rows 2 to 7. If a map path was given, setMap embeds that image file in
 * the sheet. No template sheet is copied or removed here, so the returned workbook keeps every
 * sheet read from the template file.
 */
package controller;

import data.ArgsData;

import entity.Construction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import logic.EoConstruction;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import util.FormatUtil;

/**
 * 工事カードを作成する。工事名、工事略称、現場名、会社、処理区分、工期を書き、地図の画像ファイルが
 * 指定されたときはその画像を貼り付ける
 */
public class ConstructionCardCreator extends AbstractReportCreator {

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ConstructionCard.xls";
    private static final String SHEET_NAME = "工事カード";

    /** 値を書く列 */
    private static final int VALUE_COL_INDEX = 1;
    /** 地図を貼る範囲（行・列） */
    private static final int MAP_START_ROW_INDEX = 10;
    /**
     * The picture is anchored from row 10, column 0 to row 30, column 7.
     */
    private static final int MAP_END_ROW_INDEX = 30;
    private static final int MAP_END_COL_INDEX = 7;

    public ConstructionCardCreator(ArgsData args) {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        // Validation runs before the container is set up and before the construction is loaded.
        this.validateArgsData();

        // DAOの準備
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        Sheet sheet = wb.getSheet(SHEET_NAME);
        Construction construction = EoConstruction.getConstructionWithLinkSet(args.getConstructionId());

        sheet.getRow(2).getCell(VALUE_COL_INDEX).setCellValue(construction.getConstructionName());
        sheet.getRow(3).getCell(VALUE_COL_INDEX).setCellValue(construction.getConstructionNameShort());
        sheet.getRow(4).getCell(VALUE_COL_INDEX).setCellValue(construction.getSiteName());
        sheet.getRow(5).getCell(VALUE_COL_INDEX).setCellValue(construction.getCompanyName());
        sheet.getRow(6).getCell(VALUE_COL_INDEX).setCellValue(construction.getSectionName());
        // 工期「yyyy/MM/dd ～ yyyy/MM/dd」（日付がない側は空）
        sheet.getRow(7).getCell(VALUE_COL_INDEX).setCellValue(
                this.formatDate(construction.getStartDate()) + " ～ "
                + this.formatDate(construction.getEndDate()));

        // 地図
        if (args.getMapPath() != null) {
            // Without a map path no picture is added, and the map area stays as it is in the
            // template.
            this.setMap(sheet);
        }

        return wb;
    }

    @Override
    protected void validateArgsData() {
        // Only the construction ID is required; 0 prints the exception and exits with status 1.
        try {

            // 工事IDがない場合は例外スロー
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("工事IDが設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }

    /** 地図の画像を貼り付ける（拡張子 .png は PNG、それ以外は JPEG） */
    private void setMap(Sheet sheet) {
        // A missing or unreadable file becomes an IllegalStateException that carries the path and
        // propagates out of create.
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Paths.get(args.getMapPath()));
        } catch (IOException e) {
            throw new IllegalStateException(args.getMapPath() + " が読み込めません", e);
        }
        // The type is chosen only by the extension, ignoring case: map.PNG is added as PNG, while
        // map.jpg or map.jpeg is added as JPEG.
        int type = args.getMapPath().toLowerCase().endsWith(".png")
                ? Workbook.PICTURE_TYPE_PNG : Workbook.PICTURE_TYPE_JPEG;
        // addPicture stores the bytes in the workbook and returns the index that createPicture
        // refers to.
        int pictureIndex = wb.addPicture(bytes, type);

        ClientAnchor anchor = wb.getCreationHelper().createClientAnchor();
        anchor.setRow1(MAP_START_ROW_INDEX);
        anchor.setCol1(0);
        anchor.setRow2(MAP_END_ROW_INDEX);
        anchor.setCol2(MAP_END_COL_INDEX);
        sheet.createDrawingPatriarch().createPicture(anchor, pictureIndex);
    }

    private String formatDate(Date date) {
        // A null start or end date becomes an empty string, so a missing end date leaves only the
        // start date and the ～ separator.
        return date == null ? "" : FormatUtil.fomatDateToString(date);
    }
}
