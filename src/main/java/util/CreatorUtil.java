package util;

/**
 * 帳票作成のユーティリティクラス
 */
public class CreatorUtil {

    /**
     * 文字列が null または空文字かを判定する
     *
     * @param value 文字列
     * @return null または空文字の場合 true
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
