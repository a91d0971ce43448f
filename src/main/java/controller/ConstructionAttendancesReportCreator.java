/*
 * Builds the whole-site attendance sheet for one construction site over the date range in the
 * arguments. create() opens its own DAO container, builds one style map shared by all row writers
 * and writes the site name. DateHeaderRows, EmployeeRows and TotalAttendanceRow then fill the
 * sheet in that order. The container is destroyed in finally, whether the build returns or throws.
 */
package controller;

import cellstyle.ConstructionAttendancesCellStyles;

import dao.ConstructionDao;

import data.ArgsData;

import entity.Construction;

import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.seasar.framework.container.S2Container;
import org.seasar.framework.container.factory.S2ContainerFactory;

import row.DateHeaderRows;
import row.EmployeeRows;
import row.TotalAttendanceRow;

public class ConstructionAttendancesReportCreator extends AbstractReportCreator {

    /**
     * Created at the start of create() and destroyed at its end; setConstructionName works only
     * while it is live.
     */
    private S2Container container;

    /** 出力先のシート名 */
    private static final String reportSheetName = "全体出面一覧";

    /** テンプレートのExcelファイル */
    private static final String TEMPLATE_FILE = "/ConstructionAttendances.xls";

    public ConstructionAttendancesReportCreator(ArgsData args) {
        super();
        this.args = args;
        super.readWorkBook(TEMPLATE_FILE);
    }

    @Override
    public Workbook create() {
        try {
            //Dao作成
            container = S2ContainerFactory.create("dao.dicon");

            //セルスタイルMap作成
            Map<String, CellStyle> styles = ConstructionAttendancesCellStyles.create(wb);

            //シート取得
            Sheet sheet = wb.getSheet(reportSheetName);

            //ヘッダ生成
            setConstructionName(sheet);
            //日付行を作成するクラス
            DateHeaderRows dateHeaderRows = new DateHeaderRows(sheet, args, styles);
            dateHeaderRows.create();

            //作業員毎のレポート生成
            EmployeeRows employeeRows = new EmployeeRows(sheet, args, styles);
            // The returned row index is passed to TotalAttendanceRow, which uses it to place the
            // total row.
            int rowIndex = employeeRows.create();

            //合計行の出力
            TotalAttendanceRow totalRow = new TotalAttendanceRow(sheet, args, styles, rowIndex);
            totalRow.create();

            return wb;
        }finally {
            // Runs both on return and when an exception escapes.
            container.destroy();
        }
    }

    //現場名をセット
    private void setConstructionName(Sheet sheet)
    {
        // Takes the DAO from this instance's container rather than a singleton, so it must be
        // called inside create().
        ConstructionDao dao = (ConstructionDao)container.getComponent(ConstructionDao.class);
        Construction c = dao.find(args.getConstructionId());

        sheet.getRow(2).getCell(1).setCellValue("現場名：" + c.getSiteName());
    }

    @Override
    protected void validateArgsData() {
        // Checks run in order, so only the first zero field is reported; it is printed and the JVM
        // exits with status 1.
        try {

            // 現場IDがない場合は例外スロー
            if (args.getConstructionId() == 0) {
                throw new IllegalArgumentException("会社IDが設定されていません");
            }

            // 開始年がない場合は例外スロー
            if (args.getYearFrom() == 0) {
                throw new IllegalArgumentException("開始年が設定されていません");
            }

            // 開始月がない場合は例外スロー
            if (args.getMonthFrom() == 0) {
                throw new IllegalArgumentException("開始月が設定されていません");
            }

            // 開始日がない場合は例外スロー
            if (args.getDayFrom() == 0) {
                throw new IllegalArgumentException("開始日が設定されていません");
            }

            // 終了年がない場合は例外スロー
            if (args.getYearTo() == 0) {
                throw new IllegalArgumentException("終了年が設定されていません");
            }

            // 終了月がない場合は例外スロー
            if (args.getMonthTo() == 0) {
                throw new IllegalArgumentException("終了月が設定されていません");
            }

            // 終了日がない場合は例外スロー
            if (args.getDayTo() == 0) {
                throw new IllegalArgumentException("終了日が設定されていません");
            }

        } catch (IllegalArgumentException e) {
            System.out.println(e);

            System.exit(1);
        }
    }
}
