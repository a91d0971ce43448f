package controller;

import data.ArgsData;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * 未実装の帳票
 */
public class ConstructionCardCreator implements ReportCreator {

    public ConstructionCardCreator(ArgsData args) {
    }

    @Override
    public Workbook create() {
        throw new UnsupportedOperationException("ConstructionCardCreator");
    }
}
