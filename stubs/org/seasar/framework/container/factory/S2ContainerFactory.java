/*
 * stubs/ : Seasar2 の S2ContainerFactory と S2Dao の代替実装（呼び出されるメンバのみ）。
 * dicon ファイル（クラスパス上の XML）から接続先を読み、DAO インタフェースの実装を
 * java.lang.reflect.Proxy で作る。SQL はクラスパス上の「パッケージ/Dao名_メソッド名.sql」。
 */
package org.seasar.framework.container.factory;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.seasar.framework.container.S2Container;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * dicon ファイルからコンテナを作る。
 */
public final class S2ContainerFactory {

    private S2ContainerFactory() {
    }

    /**
     * dicon ファイルを読み、その接続先に SQL を発行する DAO を返すコンテナを作る。
     *
     * @param path クラスパス上の dicon ファイル名（例: dao.dicon）
     * @return コンテナ
     */
    public static S2Container create(String path) {
        Map<String, String> props = new HashMap<String, String>();
        try (InputStream in = S2ContainerFactory.class.getResourceAsStream("/" + path)) {
            if (in == null) {
                throw new IllegalArgumentException(path + " is not found");
            }
            // Only property elements are read, keyed by their name attribute. S2Container
            // evaluates property bodies as OGNL expressions, but here the text is taken as is, so
            // a quoted value keeps its quotes.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("property");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                props.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(path + " cannot be read", e);
        }
        return new DaoContainer(props.get("url"), props.get("user"), props.get("password"));
    }

    /**
     * DAO インタフェースごとに Proxy を作るコンテナ。接続は SQL の実行ごとに開いて閉じる。
     */
    private static final class DaoContainer implements S2Container {
        private final String url;
        private final String user;
        private final String password;
        private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

        DaoContainer(String url, String user, String password) {
            this.url = url;
            this.user = user;
            this.password = password;
        }

        @Override
        public synchronized Object getComponent(Object componentKey) {
            Class<?> daoClass = (Class<?>) componentKey;
            Object dao = components.get(daoClass);
            if (dao == null) {
                dao = Proxy.newProxyInstance(daoClass.getClassLoader(), new Class<?>[] {daoClass},
                        new DaoInvocationHandler(daoClass, url, user, password));
                components.put(daoClass, dao);
            }
            return dao;
        }

        @Override
        public synchronized void destroy() {
            components.clear();
        }
    }
}
