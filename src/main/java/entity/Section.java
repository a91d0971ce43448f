/*
 * Read-only section record pairing a section ID with its name.
 */
package entity;

/**
 * 処理区分Entity
 */
public class Section {

    /** 処理区分ID */
    private int id;

    /** 処理区分名 */
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
