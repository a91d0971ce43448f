/*
 * Fills the '全体出面一覧' sheet of a template workbook with an attendance overview for all sections.
 * The head-office name goes into B3, and then a date header block and the employee rows are
 * written. The row index returned by the employee rows is handed to the total row writer. The cell
 * styles are built once from the workbook and shared by all three writers.
 */
package controller;

import cellstyle.ConstructionAttendancesCellStyles;

import data.ArgsData;

import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.factory.S2ContainerFactory;
import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

import row.CentralEmployeeRows;
import row.DateHeaderRows;
import row.TotalAttendanceRow;

public class CentralAllSectionAttendanceCreator extends AbstractReportCreator {

    /**
     * Workbook given to readWorkBook; create() expects it to contain a sheet named '全体出面一覧'.
     */
    private static final String TEMPLATE_FILE     = "/ConstructionAttendances.xls";

    public CentralAllSectionAttendanceCreator(ArgsData args) {
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Workbook create(){
		// Seasar InitSettings
		SingletonS2ContainerFactory.setContainer(S2ContainerFactory.create("dao.dicon"));

		// セルスタイルを作成
        Map<String, CellStyle> styles = ConstructionAttendancesCellStyles.create(wb);

        // 全体出面一覧シートに、データを設定
        Sheet sheet =  wb.getSheet("全体出面一覧");

        // 本社名前設定
        setCentralName(sheet);

        // 日付～曜日行の作成
        new DateHeaderRows(sheet, args, styles).create();

        // 社員ごとの出面
        CentralEmployeeRows employeeRows = new CentralEmployeeRows(sheet, args, styles);
        // The writers run in order: date header, employees, then total.
        int rowIndex = employeeRows.create();

        // 出面人数合計
        new TotalAttendanceRow(sheet, args, styles, rowIndex).create();

		return wb;
	}

	private void setCentralName(Sheet sheet){
		// 「全体出面一覧」シートのB3セルに、所属部門名として「本社」を設定
		sheet.getRow(2).getCell(1).setCellValue("本社");
	}

	/**
	 * Throws IllegalArgumentException for a start or end year, month or day equal to 0; negative
	 * values pass, and nothing here catches the exception.
	 */
	@Override
	protected void validateArgsData() {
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
	}

}
