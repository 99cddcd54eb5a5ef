/*
 * A stand-in for the app's own backend server, which can't be had.
 * It serves only the seven endpoints the app's APIInterface calls, and works from its own
 * data file (/stubs/backend/backend-data.json on the classpath): every answer is computed
 * from that data and the request.
 */
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.StreamSupport;

public final class BackendStub
{
    private static final String DATA = "/stubs/backend/backend-data.json";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String COURSE_DETAILS = "api/Course/Details/";
    private static final String EXTREME = "Extreme Violation";

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<JsonObject> submissions = new ArrayList<>();
    private final AtomicInteger transactions = new AtomicInteger(1);

    private BackendStub(JsonObject data, HttpServer server)
    {
        this.data = data;
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendStub start(int port) throws IOException
    {
        try (InputStream in = BackendStub.class.getResourceAsStream(DATA))
        {
            if (in == null)
            {
                throw new IOException("Data file not on the classpath: " + DATA);
            }
            JsonObject data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return new BackendStub(data, HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        }
    }

    public String baseUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The data every answer is computed from; a test may change it before the app asks. */
    public JsonObject data()
    {
        return data;
    }

    public List<JsonObject> submissions()
    {
        synchronized (submissions)
        {
            return List.copyOf(submissions);
        }
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException
    {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
        // The server's threads are not daemons, so the JVM keeps running after main returns.
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank())
            {
                send(exchange, 401, null, "");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Object answer = route(exchange, path.startsWith("/") ? path.substring(1) : path);
            send(exchange, 200, answer instanceof String ? TEXT : JSON, answer.toString());
        }
        catch (HttpError e)
        {
            send(exchange, e.status, JSON, message(e.getMessage()).toString());
        }
        catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e)
        {
            send(exchange, 400, JSON, message("Malformed request: " + e.getMessage()).toString());
        }
        finally
        {
            exchange.close();
        }
    }

    /** Answers a String (sent as text) or a JsonElement (sent as JSON), or throws an HttpError. */
    private Object route(HttpExchange exchange, String path) throws IOException
    {
        String method = exchange.getRequestMethod();
        if (path.startsWith(COURSE_DETAILS))
        {
            require(method, "GET");
            return courseDetails(path.substring(COURSE_DETAILS.length()));
        }
        switch (path)
        {
            case "api/Evaluation/ProcessEvalHeader":
                require(method, "GET");
                return data.get("evaluationHeaders");
            case "api/Evaluation/KitchenQuestions":
                require(method, "GET");
                return data.get("kitchenQuestions");
            case "api/OpinionPoll/All":
                require(method, "GET");
                return data.get("polls");
            case "api/Evaluation/TransactionId":
                require(method, "POST");
                return transactionId(body(exchange));
            case "api/Evaluation/Submit":
                require(method, "POST");
                return submit(body(exchange));
            case "api/Course/PreRequisite":
                require(method, "POST");
                return preRequisite(body(exchange));
            default:
                throw new HttpError(404, "No such endpoint: " + path);
        }
    }

    private String transactionId(JsonObject body)
    {
        String date = text(body, "dateforEvaluation");
        String region = text(body, "region");
        check(!date.isBlank() && !region.isBlank(), "dateforEvaluation and region are required");
        return "TXN-" + region.replaceAll("\\s+", "") + "-" + date.replace("-", "") + "-" + transactions.getAndIncrement();
    }

    private JsonObject submit(JsonObject body)
    {
        JsonElement list = body.get("evaluationOptionList");
        check(list != null && list.isJsonArray(), "evaluationOptionList is required");
        Set<Integer> seen = new HashSet<>();
        double marks = 0;
        int violations = 0;
        int total = 0;
        for (JsonElement element : list.getAsJsonArray())
        {
            JsonObject entry = element.getAsJsonObject();
            int id = number(entry, "referenceQuestionID").intValue();
            JsonObject question = find(data.getAsJsonArray("kitchenQuestions"), "id", id);
            check(question != null, "Unknown question id " + id);
            check(seen.add(id), "Question " + id + " is answered twice");
            total += question.get("marks").getAsInt();
            if ("Subjective".equals(question.get("optionType").getAsString()))
            {
                check(!text(entry, "subjectiveAnswer").isBlank(), "Question " + id + " needs a subjectiveAnswer");
                continue;
            }
            JsonArray options = question.getAsJsonArray("evalOptionList");
            JsonElement chosenIds = entry.get("optionAnswerId");
            JsonObject chosen = chosenIds != null && chosenIds.isJsonArray() && chosenIds.getAsJsonArray().size() == 1
                    ? find(options, "processQuestionOptionID", chosenIds.getAsJsonArray().get(0).getAsInt()) : null;
            check(chosen != null, "Question " + id + " needs exactly one of its own option ids");
            boolean right = chosen.get("answer").getAsBoolean();
            boolean extreme = EXTREME.equals(question.get("section").getAsString());
            if (right && !extreme)
            {
                marks += question.get("marks").getAsInt();
            }
            else if (!right && extreme)
            {
                marks += options.size() > 1 ? options.get(1).getAsJsonObject().get("devidedMarks").getAsDouble() : 0;
                violations++;
            }
        }
        check(Math.abs(number(body, "obtainedMarks").doubleValue() - marks) <= 0.01, "obtainedMarks should be " + marks);
        check(number(body, "countOfExtremeViolation").intValue() == violations, "countOfExtremeViolation should be " + violations);
        check(number(body, "totalMarks").intValue() == total, "totalMarks should be " + total);
        JsonObject answer = message("Evaluation submitted");
        synchronized (submissions)
        {
            submissions.add(body);
            answer.addProperty("evaluationId", submissions.size());
        }
        return answer;
    }

    private JsonObject courseDetails(String idText)
    {
        JsonObject course = idText.matches("\\d{1,9}") ? find(data.getAsJsonArray("courses"), "courseId", Integer.parseInt(idText)) : null;
        if (course == null)
        {
            throw new HttpError(404, "No such course: " + idText);
        }
        JsonObject answer = course.deepCopy();
        answer.remove("preRequisite");
        answer.addProperty("preRequisiteCourse", course.has("preRequisite"));
        return answer;
    }

    private JsonObject preRequisite(JsonObject body)
    {
        int courseId = number(body, "courseId").intValue();
        JsonObject course = find(data.getAsJsonArray("courses"), "courseId", courseId);
        JsonObject pre = course == null ? null : course.getAsJsonObject("preRequisite");
        JsonObject preCourse = pre == null ? null : find(data.getAsJsonArray("courses"), "courseId", pre.get("courseId").getAsInt());
        if (preCourse == null)
        {
            throw new HttpError(404, "Course " + courseId + " is unknown or has no prerequisite");
        }
        JsonObject answer = new JsonObject();
        answer.add("name", preCourse.get("title"));
        answer.add("courseStatus", preCourse.get("status"));
        return answer;
    }

    private static JsonObject find(JsonArray array, String idField, int id)
    {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject)
                .filter(object -> object.get(idField).getAsInt() == id).findFirst().orElse(null);
    }

    private static Number number(JsonObject object, String field)
    {
        JsonElement value = object.get(field);
        check(value != null && value.isJsonPrimitive(), field + " is required");
        return value.getAsNumber();
    }

    private static String text(JsonObject object, String field)
    {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void check(boolean ok, String problem)
    {
        if (!ok)
        {
            throw new HttpError(400, problem);
        }
    }

    private static void require(String method, String expected)
    {
        if (!expected.equals(method))
        {
            throw new HttpError(405, "Use " + expected);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException
    {
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        check(body.isJsonObject(), "The body must be a JSON object");
        return body.getAsJsonObject();
    }

    private static JsonObject message(String text)
    {
        JsonObject object = new JsonObject();
        object.addProperty("message", text);
        return object;
    }

    /** Sends the answer; an empty body is sent with no Content-Type and no length. */
    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0)
        {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static final class HttpError extends RuntimeException
    {
        private static final long serialVersionUID = 1L;
        private final int status;

        HttpError(int status, String message)
        {
            super(message);
            this.status = status;
        }
    }
}
