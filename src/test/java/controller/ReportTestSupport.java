/*
 * Static helpers shared by the report tests. connect reads JDBC settings from a dicon resource,
 * and clean and sql prepare PostgreSQL data through it. run and runProcess invoke MainEntry in
 * this JVM or in a child one, and text and num read cells of the resulting HSSF workbook. Each
 * helper opens and closes its own connection.
 */
package controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import main.MainEntry;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 帳票テストの共通処理（データベースへの行の登録、MainEntry の実行、出力の読み出し）
 */
public class ReportTestSupport {

    /**
     * dicon ファイルの接続先に接続する
     */
    static Connection connect(String dicon) throws Exception {
        // The dicon file is loaded from the classpath root; each property named url, user or
        // password fills the slot of the same index in values, in the order DriverManager takes
        // them.
        try (InputStream in = ReportTestSupport.class.getResourceAsStream("/" + dicon)) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("property");
            String[] values = new String[3];
            List<String> names = Arrays.asList("url", "user", "password");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                values[names.indexOf(e.getAttribute("name"))] = e.getTextContent().trim();
            }
            return DriverManager.getConnection(values[0], values[1], values[2]);
        }
    }

    /**
     * 両方のデータベースの全テーブルを空にする
     */
    static void clean() throws Exception {
        for (String dicon : new String[] {"dao.dicon", "dao_h.dicon"}) {
            try (Connection con = connect(dicon);
                    ResultSet rs = con.createStatement().executeQuery(
                            "SELECT string_agg(tablename, ', ') FROM pg_tables WHERE schemaname = 'public'")) {
                rs.next();
                con.createStatement().execute("TRUNCATE " + rs.getString(1) + " RESTART IDENTITY CASCADE");
            }
        }
    }

    /**
     * enterprise に SQL を実行する
     */
    static void sql(String statement, Object... params) throws Exception {
        sqlTo("dao.dicon", statement, params);
    }

    /**
     * dicon ファイルの接続先に SQL を実行する
     */
    static void sqlTo(String dicon, String statement, Object... params) throws Exception {
        try (Connection con = connect(dicon); PreparedStatement ps = con.prepareStatement(statement)) {
            // JDBC parameters are numbered from 1, so params[0] binds to the first ?.
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
    }

    /**
     * MainEntry を実行し、書き出された帳票を読み込む。args[1] の出力ファイルは一時ファイルにする
     */
    static Workbook run(String... args) throws Exception {
        File out = File.createTempFile("report", ".xls");
        out.deleteOnExit();
        // The array is cloned so the caller's args stay unchanged, and args[1] is replaced so that
        // every run writes a fresh temporary file, whatever name the test passed.
        String[] all = args.clone();
        all[1] = out.getPath();
        MainEntry.main(all);
        try (InputStream in = new FileInputStream(out)) {
            // HSSFWorkbook reads the binary .xls format, which the tests expect MainEntry to
            // write.
            return new HSSFWorkbook(in);
        }
    }

    /**
     * 別の JVM で MainEntry を実行し、終了コードと標準出力を返す
     */
    static List<String> runProcess(String... args) throws Exception {
        // The child uses the same Java executable and class path, with UTF-8 output so Japanese
        // messages compare as strings.
        List<String> command = new ArrayList<String>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-Dsun.stdout.encoding=UTF-8", "-cp",
                System.getProperty("java.class.path"), "main.MainEntry"));
        command.addAll(Arrays.asList(args));
        // stderr is merged into the same stream, so exception messages appear among the returned
        // lines.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<String>();
        try (BufferedReader r = new BufferedReader(
                new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                lines.add(line);
            }
        }
        // Output is read to the end before waitFor, so a full pipe cannot block the child; the
        // exit status then goes to index 0, ahead of the output lines.
        lines.add(0, String.valueOf(p.waitFor()));
        return lines;
    }

    /**
     * セルの表示文字列（数値は整数なら小数点なし）
     */
    static String text(Sheet sheet, int row, int col) {
        // A missing row or cell gives null, which the assertions can tell apart from an empty
        // string.
        if (sheet.getRow(row) == null) {
            return null;
        }
        Cell cell = sheet.getRow(row).getCell(col);
        return cell == null ? null : new DataFormatter().formatCellValue(cell);
    }

    /**
     * セルの数値
     */
    static double num(Sheet sheet, int row, int col) {
        // Unlike text, this needs the row and the cell to exist.
        return sheet.getRow(row).getCell(col).getNumericCellValue();
    }
}
