/*
 * stubs/ : Seasar2 コンテナ（S2Container）と S2Dao の代替実装。
 * Seasar2 と S2Dao はレジストリから取得できないため、このプロジェクトが呼び出すメンバだけを
 * 呼び出し側のコードから書き起こしたものです。
 */
package org.seasar.framework.container;

/**
 * DAO を提供するコンテナ。
 */
public interface S2Container {

    /**
     * コンポーネントを取得する。DAO インタフェースを渡すとその実装を返す。
     *
     * @param componentKey DAO インタフェースの Class
     * @return DAO の実装
     */
    Object getComponent(Object componentKey);

    /**
     * コンテナを破棄する。
     */
    void destroy();
}
