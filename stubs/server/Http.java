// Part of the local replacement of the app's servers (see LocalServer): the plain HTTP side.
// Requests that are not Socket.IO reach RestHandler at the end of netty-socketio's pipeline and are
// routed by method and path to the handlers that the area files register.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.FileUpload;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Http {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** One uploaded part of a multipart request. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> query;
        /** Values of the {name} segments of the route's pattern. */
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final List<Part> parts = new ArrayList<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        /** scheme://host:port of this server, for links it hands out. */
        public final String base;

        Request(String method, String uri, byte[] body, String base) {
            QueryStringDecoder decoder = new QueryStringDecoder(uri);
            this.method = method;
            this.path = decoder.path();
            this.query = decoder.parameters();
            this.body = body;
            this.base = base;
        }

        public String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String var(String name) {
            return vars.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON; JsonNull when empty. */
        public JsonElement json() {
            return body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(text());
        }

        public JsonObject jsonObject() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static Reply json(int status, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object body) {
        return json(200, body);
    }

    public static Reply text(int status, String type, String body) {
        return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /**
     * A one-page A4 PDF showing lines of text in Courier (every glyph 600 wide); Cyrillic goes as
     * windows-1251 codes that the font's encoding names (afii glyph names), the rest as WinAnsi.
     */
    public static Reply pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 16 TL 56 800 Td");
        for (String line : lines) {
            for (int at = 0; at == 0 || at < line.length(); at += 70) { // 70 characters fit between the margins
                String escaped = line.substring(at, Math.min(line.length(), at + 70)).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
                text.append("\n(").append(new String(escaped.getBytes(java.nio.charset.Charset.forName("windows-1251")), StandardCharsets.ISO_8859_1)).append(") '");
            }
        }
        text.append("\nET");
        StringBuilder names = new StringBuilder("168 /afii10023 184 /afii10071 185 /afii61352 192");
        for (int i = 0; i < 64; i++) names.append(" /afii").append((i < 32 ? 10017 : 10033) + i + (i % 32 >= 6 ? 1 : 0));
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Courier /FirstChar 32 /LastChar 255 /Widths [" + " 600".repeat(224)
                        + "] /Encoding << /Type /Encoding /BaseEncoding /WinAnsiEncoding /Differences [" + names + "] >> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return bytes("application/pdf", pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    public static Reply empty(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    /** The portal's envelope {result, error_code, error_msg}; error_code 0 on success. */
    public static Reply ok(Object result) {
        return json(envelope(result, 0, null));
    }

    public static Reply error(int errorCode, String message) {
        return json(envelope(null, errorCode, message));
    }

    public static JsonObject envelope(Object result, int errorCode, String message) {
        JsonObject o = new JsonObject();
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        o.addProperty("error_code", errorCode);
        o.addProperty("error_msg", message);
        return o;
    }

    /** Routes by method and path pattern; a pattern segment {name} matches any one segment. */
    public static final class Routes {
        private final List<String[]> patterns = new ArrayList<>();
        private final List<Handler> handlers = new ArrayList<>();

        public Routes get(String pattern, Handler handler) {
            return add("GET", pattern, handler);
        }

        public Routes post(String pattern, Handler handler) {
            return add("POST", pattern, handler);
        }

        public Routes put(String pattern, Handler handler) {
            return add("PUT", pattern, handler);
        }

        public Routes delete(String pattern, Handler handler) {
            return add("DELETE", pattern, handler);
        }

        public Routes add(String method, String pattern, Handler handler) {
            patterns.add(new String[] {method, trim(pattern)});
            handlers.add(handler);
            return this;
        }

        /** The matching route with the most literal segments wins, so {path} routes come last. */
        Reply dispatch(Request request) throws Exception {
            String[] path = trim(request.path).split("/", -1);
            int best = -1;
            int bestLiterals = -1;
            Map<String, String> bestVars = null;
            for (int i = 0; i < patterns.size(); i++) {
                if (!patterns.get(i)[0].equals(request.method)) continue;
                String[] pattern = patterns.get(i)[1].split("/", -1);
                if (pattern.length != path.length) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                int literals = 0;
                boolean match = true;
                for (int j = 0; j < pattern.length && match; j++) {
                    if (pattern[j].startsWith("{") && pattern[j].endsWith("}")) {
                        vars.put(pattern[j].substring(1, pattern[j].length() - 1), QueryStringDecoder.decodeComponent(path[j]));
                    } else {
                        match = pattern[j].equals(path[j]);
                        literals++;
                    }
                }
                if (match && literals > bestLiterals) {
                    best = i;
                    bestLiterals = literals;
                    bestVars = vars;
                }
            }
            if (best < 0) return text(404, "text/plain", "No route for " + request.method + " " + request.path);
            request.vars.putAll(bestVars);
            return handlers.get(best).handle(request);
        }

        /** Leading and trailing slashes don't count: /a/b/ and a/b are one route. */
        private static String trim(String path) {
            String p = path;
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            return p;
        }
    }

    /** Last handler of netty-socketio's pipeline: answers every request that is not Socket.IO. */
    @ChannelHandler.Sharable
    static final class RestHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        private final Routes routes;
        private final String base;

        RestHandler(Routes routes, String base) {
            this.routes = routes;
            this.base = base;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest msg) {
            byte[] body = new byte[msg.content().readableBytes()];
            msg.content().getBytes(msg.content().readerIndex(), body);
            Request request = new Request(msg.method().name(), msg.uri(), body, base);
            msg.headers().forEach(h -> request.headers.put(h.getKey().toLowerCase(), h.getValue()));
            String type = request.header("content-type");
            if (type != null && (type.startsWith("multipart/") || type.startsWith("application/x-www-form-urlencoded"))) {
                readForm(msg, request);
            }
            Reply reply;
            try {
                reply = routes.dispatch(request);
            } catch (Exception e) {
                reply = text(500, "text/plain", String.valueOf(e));
            }
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status), Unpooled.wrappedBuffer(reply.body));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, reply.type);
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.body.length);
            reply.headers.forEach((k, v) -> response.headers().set(k, v));
            boolean keepAlive = HttpUtil.isKeepAlive(msg);
            if (keepAlive) {
                HttpUtil.setKeepAlive(response, true);
                ctx.writeAndFlush(response);
            } else {
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            }
        }

        private static void readForm(FullHttpRequest msg, Request request) {
            HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(msg);
            try {
                for (InterfaceHttpData data : decoder.getBodyHttpDatas()) {
                    if (data instanceof FileUpload) {
                        FileUpload f = (FileUpload) data;
                        request.parts.add(new Part(f.getName(), f.getFilename(), f.getContentType(), f.get()));
                    } else if (data instanceof Attribute) {
                        Attribute a = (Attribute) data;
                        request.form.put(a.getName(), a.getValue());
                        request.parts.add(new Part(a.getName(), null, null, a.get()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            } finally {
                decoder.destroy();
            }
        }
    }
}
