/*
 * Builds the four bordered cell styles used by the attendance sheets and returns them keyed by the
 * public name constants, so row builders can look up a style by name. Each style starts from a
 * thin-bordered base with a chosen alignment. The holiday and total styles add a solid grey or
 * light yellow fill on top of that base. Each call adds four new styles to the workbook.
 */
package cellstyle;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * 出面確認表のセルスタイルを作成するクラス
 */
public class ConstructionAttendancesCellStyles {

    /** 日付・曜日・出面のセル */
    public static final String NORMAL = "normal";
    /** 土曜・日曜の日付・曜日・出面のセル */
    public static final String HOLIDAY = "holiday";
    /** 氏名のセル */
    public static final String NAME = "name";
    /** 合計のセル */
    public static final String TOTAL = "total";

    /**
     * ワークブックにセルスタイルを作成する
     *
     * @param wb ワークブック
     * @return 名前とセルスタイルのMap
     */
    public static Map<String, CellStyle> create(Workbook wb) {
        Map<String, CellStyle> styles = new HashMap<String, CellStyle>();

        // NORMAL and NAME differ only in alignment: centered for dates and counts, left for names.
        styles.put(NORMAL, createBorderStyle(wb, HorizontalAlignment.CENTER));
        styles.put(NAME, createBorderStyle(wb, HorizontalAlignment.LEFT));

        // A fill color alone does not show in the sheet; POI also needs the SOLID_FOREGROUND
        // pattern that is set next.
        CellStyle holiday = createBorderStyle(wb, HorizontalAlignment.CENTER);
        holiday.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        holiday.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        styles.put(HOLIDAY, holiday);

        CellStyle total = createBorderStyle(wb, HorizontalAlignment.CENTER);
        total.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
        total.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        styles.put(TOTAL, total);

        return styles;
    }

    /**
     * Each call creates a separate style in the workbook, so adding a fill to the holiday or total
     * style leaves the normal style unchanged.
     */
    private static CellStyle createBorderStyle(Workbook wb, HorizontalAlignment alignment) {
        CellStyle style = wb.createCellStyle();
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        style.setAlignment(alignment);
        return style;
    }
}
