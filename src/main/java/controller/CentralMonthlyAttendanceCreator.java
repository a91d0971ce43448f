/*
 * Fills the whole-attendance sheet of the attendance template for one section. It registers the
 * shared cell styles, writes the section name, and then passes the sheet, arguments and styles to
 * three row builders in order. These are the date and weekday header, the employee rows, and the
 * total attendance row, which is placed at the row index the employee builder returns. create does
 * not call validateArgsData itself, because validation already runs once from the constructor.
 */
package controller;

import cellstyle.ConstructionAttendancesCellStyles;

import data.ArgsData;

import java.util.Map;

import logic.EoSection;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import row.CentralEmployeeRows;
import row.DateHeaderRows;
import row.TotalAttendanceRow;

/**
 * 中央作業日報（中央出面確認表）を作成する。処理区分ひとつの社員の出面を全体出面一覧シートに設定する。
 */
public class CentralMonthlyAttendanceCreator extends AbstractReportCreator {

    private static final String TEMPLATE_FILE = "/ConstructionAttendances.xls";

    /**
     * Loading the template validates the arguments, so any missing section ID, start date part or
     * end date part ends the process here.
     */
    public CentralMonthlyAttendanceCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Workbook create() {
        // The DI container has to be set before the section lookup and the row builders run their
        // queries.
        SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

        // セルスタイルを作成
        Map<String, CellStyle> styles = ConstructionAttendancesCellStyles.create(wb);

        // The output sheet is found by its literal name, so the template must contain a sheet with
        // this name.
        Sheet sheet = wb.getSheet("全体出面一覧");

        // B3セルに処理区分名を設定
        sheet.getRow(2).getCell(1).setCellValue(EoSection.getSection(args.getSectionId()).getName());

        // 日付～曜日行の作成
        new DateHeaderRows(sheet, args, styles).create();

        // 社員ごとの出面
        int rowIndex = new CentralEmployeeRows(sheet, args, styles).create();

        // 出面人数合計
        new TotalAttendanceRow(sheet, args, styles, rowIndex).create();

        // create itself removes no sheet from the template.
        return wb;
    }

    @Override
    protected void validateArgsData() {
        // All seven values are required and 0 means unset. Only the first missing one is printed
        // before the process exits with status 1.
        try {
            if (args.getSectionId() == 0) {
                throw new IllegalArgumentException("処理区分IDが設定されていません");
            }
            if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            }
            if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            }
            if (args.getDayFrom() == 0) {
                throw new IllegalArgumentException("開始日が設定されていません");
            }
            if (args.getYearTo() == 0) {
                throw new IllegalArgumentException("終了年が設定されていません");
            }
            if (args.getMonthTo() == 0) {
                throw new IllegalArgumentException("終了月が設定されていません");
            }
            if (args.getDayTo() == 0) {
                throw new IllegalArgumentException("終了日が設定されていません");
            }
        } catch (IllegalArgumentException e) {
            System.out.println(e);
            System.exit(1);
        }
    }
}
