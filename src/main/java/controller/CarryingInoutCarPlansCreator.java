package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class CarryingInoutCarPlansCreator implements ReportCreator {

    public CarryingInoutCarPlansCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("CarryingInoutCarPlansCreator");
    }
}
