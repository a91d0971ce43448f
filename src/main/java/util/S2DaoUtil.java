package util;

import org.seasar.framework.container.factory.SingletonS2ContainerFactory;

/**
 * DAO取得のユーティリティクラス
 */
public class S2DaoUtil {

    /**
     * シングルトンのコンテナから DAO を取得する
     *
     * @param daoClass DAO インタフェース
     * @return DAO
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> daoClass) {
        return (T) SingletonS2ContainerFactory.getContainer().getComponent(daoClass);
    }
}
