// Stand-in for the outside exchange-rate API (GET fxrate/index?key=&fromcoin=&tocoin=&money=), which can't be
// reached here. It converts money with its own table of rates for the currencies of ExchangeRate.json and
// answers {"code":200,"msg":"success","result":{"money":"..."}}; an unknown currency or an amount that is no
// number gets HTTP 400. Start: java stubs/ExchangeRateServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ExchangeRateServer {

    /** Yuan for one unit of each currency. */
    private static final Map<String, Double> RATES = Map.ofEntries(
            Map.entry("CNY", 1.0), Map.entry("USD", 7.2), Map.entry("EUR", 7.8), Map.entry("JPY", 0.048),
            Map.entry("GBP", 9.1), Map.entry("HKD", 0.92), Map.entry("KRW", 0.0052), Map.entry("AUD", 4.7),
            Map.entry("CAD", 5.2), Map.entry("SGD", 5.3), Map.entry("CHF", 8.1), Map.entry("THB", 0.2));

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/fxrate/index", ExchangeRateServer::convert);
        server.start();
        System.out.println("exchange-rate stand-in on port " + args[0]);
    }

    private static void convert(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Double from = RATES.get(query.get("fromcoin"));
        Double to = RATES.get(query.get("tocoin"));
        BigDecimal money;
        try {
            money = new BigDecimal(query.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            money = null;
        }
        if (from == null || to == null || money == null) {
            reply(exchange, 400, "{\"code\":400,\"msg\":\"bad currency or amount\"}");
            return;
        }
        String result = money.multiply(BigDecimal.valueOf(from)).divide(BigDecimal.valueOf(to), 4, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        reply(exchange, 200, "{\"code\":200,\"msg\":\"success\",\"result\":{\"money\":\"" + result + "\"}}");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
