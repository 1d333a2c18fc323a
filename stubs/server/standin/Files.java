/*
 * Stand-in server (see StandIn): the files the app loads by address. The AEPS portal page stands in
 * for the outside AEPS portal and the PDF for the outside host of the invoice file. Uploaded KYC
 * documents and fund-request receipts come back as they were stored; seeded banners, ads, operator
 * icons and KYC documents are placeholder pictures, one solid colour each.
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

class Files {

    static void register(StandIn s) {
        s.file("/aeps/portal", path -> ("<html><head><title>AEPS portal</title></head><body><h1>AEPS portal</h1>"
                + "<p>Stand-in page: the AEPS portal can't be reached from here.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        s.file("/maven-1.x/maven.pdf", path -> pdf("Invoice"));
        s.file("/kyc/", path -> stored(s.state, "kycDocuments", "docUrl", path));
        s.file("/receipts/", path -> stored(s.state, "fundRequests", "imgUrl", path));
        for (String dir : new String[]{"/banners/", "/ads/", "/icons/"}) {
            s.file(dir, Files::placeholder);
        }
    }

    /**
     * The image stored with the row that hands out this address; a placeholder for a seeded row
     * that has none, null when no row does.
     */
    static byte[] stored(State state, String table, String key, String path) {
        JsonObject row = state.find(table, key, StandIn.SELF + path);
        if (row == null) return null;
        String image = State.text(row, "image");
        if (!image.isEmpty()) return Base64.getMimeDecoder().decode(image);
        return row.has("image") ? null : placeholder(path);
    }

    /** A 120x60 PNG of one colour, which the path picks. */
    static byte[] placeholder(String path) {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 120; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF with a line of text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
