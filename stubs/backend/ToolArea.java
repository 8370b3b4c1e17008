/*
 * Stand-in server, the tool side's area: the user's info, the newer release for the app, the wallpaper
 * list, the images these name (each a solid picture made from its name) and the wallpaper report page.
 */
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToolArea {

    /** One user: the newest release offered to them and their wallpapers. */
    public static final class User {
        public int latestVersion = 1;
        public String latestName = "1.0";
        public int wallpapers = 6;
    }

    static void register(Backend b) {
        String base = b.base();
        b.route("/user/info", (userId, params) -> {
            Map<String, Object> info = new HashMap<>();
            info.put("user_id", userId);
            info.put("nickname", "用户" + userId);
            info.put("avatar", base + "/img/avatar_" + userId + ".png");
            return info;
        });
        b.route("/app/update", (userId, params) -> {
            User user = Backend.state(userId, User.class);
            int installed = params.has("version") ? params.get("version").getAsInt() : 0;
            if (installed >= user.latestVersion) return null;
            Map<String, Object> release = new HashMap<>();
            release.put("version", user.latestVersion);
            release.put("version_name", user.latestName);
            release.put("content", "版本 " + user.latestName + " 已发布");
            release.put("url", base + "/download/walk_" + user.latestName + ".apk");
            return release;
        });
        b.route("/wallpaper/list", (userId, params) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 1; i <= Backend.state(userId, User.class).wallpapers; i++) {
                list.add(Map.of("id", "wp" + i, "img", base + "/img/wp" + i + ".png"));
            }
            return Map.of("report_url", base + "/report", "list", list);
        });
        b.raw("/img/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(name.hashCode() | 0x404040));
            g.fillRect(0, 0, 90, 160);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Backend.send(exchange, "image/png", png.toByteArray());
        });
        b.raw("/report", exchange -> Backend.send(exchange, "text/html; charset=utf-8",
                ("<h3>举报壁纸</h3><p>" + exchange.getRequestURI().getQuery() + "</p>").getBytes(StandardCharsets.UTF_8)));
    }
}
