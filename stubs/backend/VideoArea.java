/*
 * Stand-in server, the charging-video area: each user's video list, paged by offset and size, whose
 * entries name clips and ringtone pages that this server serves itself. A clip is one second of sound in
 * a WAV file, its pitch made from its name (no video encoder is at hand; the player reads it as it would
 * a video); the ringtone page's close button calls the app's KuYinExt bridge.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class VideoArea {

    /** One user: how many videos the list holds. */
    public static final class State {
        public int videos = 30;
    }

    static void register(Backend b) {
        String base = b.base();
        b.route("/video/list", (userId, p) -> {
            State s = Backend.state(userId, State.class);
            String category = p.has("category") ? p.get("category").getAsString() : "";
            int offset = number(p, "offset", 0);
            int end = Math.min(s.videos, offset + number(p, "size", 10));
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = offset; i < end; i++) {
                String name = category + "_" + (i + 1);
                list.add(Map.of("url", base + "/video/" + name + ".wav", "ring_url", base + "/ring/" + name));
            }
            return Map.of("data", Map.of("data", list));
        });
        b.raw("/video/", exchange -> {
            // a clip past the end of the list (the app asks as guest) is gone
            String path = exchange.getRequestURI().getPath();
            int index = Integer.parseInt(path.replaceAll(".*_(\\d+)\\.wav$", "$1"));
            if (index > Backend.state("guest", State.class).videos) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            } else {
                Backend.send(exchange, "audio/wav", clip(path));
            }
        });
        b.raw("/ring/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page = path.endsWith("/set")
                    ? "<h3>已设为铃声</h3><button onclick=\"KuYinExt.close()\">关闭</button>"
                    : "<h3>设为铃声</h3><p>" + path.substring("/ring/".length()) + "</p><a href=\"" + path + "/set\">设置</a>";
            Backend.send(exchange, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** One second of a tone, 8 kHz 16-bit mono PCM in a WAV file. */
    static byte[] clip(String name) {
        int rate = 8000;
        double pitch = 200 + Math.floorMod(name.hashCode(), 600);
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        return wav.array();
    }

    private static int number(JsonObject p, String key, int def) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsInt() : def;
    }
}
