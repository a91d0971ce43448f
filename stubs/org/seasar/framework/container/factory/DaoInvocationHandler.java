/*
 * stubs/ : S2Dao の代替実装。DAO インタフェースのメソッド呼び出しを SQL ファイルの実行に変える。
 */
package org.seasar.framework.container.factory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL 中の「/*名前*&#47;ダミー値」を引数にバインドして実行し、各行を DAO の BEAN に詰める。
 * 引数名は「メソッド名_ARGS」定数から取り、定数のない単一引数のメソッドはその引数をバインドする。
 * int[] は (?, ?, …) に展開する（空の配列は (NULL)）。戻り値が List なら全行、そうでなければ先頭行（なければ null）。
 */
final class DaoInvocationHandler implements InvocationHandler {

    /** バインド変数コメントとその直後のダミー値 */
    private static final Pattern BIND = Pattern.compile(
            "/\\*(\\w+)\\*/('[^']*'|\\([^)]*\\)|[\\w.\\-]+)");

    private final Class<?> daoClass;
    private final Class<?> beanClass;
    private final String url;
    private final String user;
    private final String password;
    private final Map<String, Field> fields = new HashMap<String, Field>();

    DaoInvocationHandler(Class<?> daoClass, String url, String user, String password) {
        this.daoClass = daoClass;
        this.url = url;
        this.user = user;
        this.password = password;
        try {
            this.beanClass = (Class<?>) daoClass.getField("BEAN").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getName() + " has no BEAN", e);
        }
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !fields.containsKey(normalize(f.getName()))) {
                    f.setAccessible(true);
                    fields.put(normalize(f.getName()), f);
                }
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return daoClass.getName() + " proxy";
            }
        }
        List<String> names = argNames(method);
        List<Object> params = new ArrayList<Object>();
        StringBuffer sql = new StringBuffer();
        Matcher m = BIND.matcher(readSql(method));
        while (m.find()) {
            Object value = argument(method, names, args, m.group(1));
            if (value instanceof int[]) {
                StringBuilder in = new StringBuilder("(");
                for (int v : (int[]) value) {
                    in.append(in.length() == 1 ? "?" : ", ?");
                    params.add(v);
                }
                // 空の配列はどの行にも一致しない (NULL) にする
                m.appendReplacement(sql, in.length() == 1 ? "(NULL)" : in.append(")").toString());
            } else {
                m.appendReplacement(sql, "?");
                params.add(value instanceof Date && !(value instanceof java.sql.Date)
                        ? new java.sql.Date(((Date) value).getTime()) : value);
            }
        }
        m.appendTail(sql);

        List<Object> rows = new ArrayList<Object>();
        // Each call opens and closes its own DriverManager connection, whereas S2Dao takes its
        // connections from a container-managed DataSource and its transactions.
        try (Connection con = DriverManager.getConnection(url, user, password);
                PreparedStatement ps = con.prepareStatement(sql.toString())) {
            for (int i = 0; i < params.size(); i++) {
                ps.setObject(i + 1, params.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(toBean(rs));
                }
            }
        }
        if (List.class.isAssignableFrom(method.getReturnType())) {
            return rows;
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<String> argNames(Method method) {
        try {
            String list = (String) daoClass.getField(method.getName() + "_ARGS").get(null);
            List<String> names = new ArrayList<String>();
            for (String name : list.split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            return names;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object argument(Method method, List<String> names, Object[] args, String name) {
        if (names != null) {
            for (int i = 0; i < names.size() && i < args.length; i++) {
                if (names.get(i).equalsIgnoreCase(name)) {
                    return args[i];
                }
            }
        }
        if (args != null && args.length == 1) {
            return args[0];
        }
        throw new IllegalStateException(method.getName() + ": no argument named " + name);
    }

    /**
     * A missing SQL file throws here, while S2Dao can generate the SQL for such methods from the
     * bean and the method name.
     */
    private String readSql(Method method) throws Exception {
        String path = "/" + daoClass.getPackage().getName().replace('.', '/') + "/"
                + daoClass.getSimpleName() + "_" + method.getName() + ".sql";
        try (InputStream in = daoClass.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException(path + " is not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private Object toBean(ResultSet rs) throws Exception {
        Object bean = beanClass.getDeclaredConstructor().newInstance();
        ResultSetMetaData md = rs.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            // Columns go straight into fields whose names match after dropping underscores and
            // lowercasing, so ORDER_ID fills orderId. S2Dao instead maps through bean properties
            // and can honour _COLUMN annotations.
            Field f = fields.get(normalize(md.getColumnLabel(i)));
            Object value = rs.getObject(i);
            if (f != null && value != null) {
                f.set(bean, convert(value, f.getType()));
            }
        }
        return bean;
    }

    private static String normalize(String name) {
        return name.replace("_", "").toLowerCase();
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == String.class) {
            return v.toString();
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(v.toString());
        }
        if (type == Date.class) {
            return new Date(((Date) v).getTime());
        }
        if (type == boolean.class || type == Boolean.class) {
            return v instanceof Boolean ? v : Arrays.asList("1", "t", "true").contains(v.toString());
        }
        Number n = v instanceof Number ? (Number) v
                : v instanceof Boolean ? (Integer) (((Boolean) v) ? 1 : 0)
                : (Number) Double.valueOf(v.toString());
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        return v;
    }
}
