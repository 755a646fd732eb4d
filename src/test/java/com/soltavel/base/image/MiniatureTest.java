package com.soltavel.base.image;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A JPEG thumbnail of the asked width, to a stream, a file (folders created) and an image output stream. */
public class MiniatureTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** A JPEG 100 wide and 300x200 scaled to 66 high, red on the left and blue on the right like the source. */
	static void check(byte[] jpeg) throws Exception {
		assertTrue(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
		assertEquals(100, image.getWidth());
		assertEquals(66, image.getHeight());
		Color left = new Color(image.getRGB(20, 33)), right = new Color(image.getRGB(80, 33));
		assertTrue(left.getRed() > 200 && left.getBlue() < 60);
		assertTrue(right.getBlue() > 200 && right.getRed() < 60);
	}

	/** The three methods on a PNG of the given type, red on the left and blue on the right. */
	void thumbnails(int type) throws Exception {
		BufferedImage source = new BufferedImage(300, 200, type);
		Graphics2D g = source.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 150, 200);
		g.setColor(Color.BLUE);
		g.fillRect(150, 0, 150, 200);
		File png = new File(tmp.getRoot(), "source.png");
		ImageIO.write(source, "png", png);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Miniature.bulidMiniatureOutputStream(png.getPath(), 100, out);
		check(out.toByteArray());

		File file = new File(tmp.getRoot(), "a/b/thumb.jpg");
		Miniature.bulidMiniatureFile(png.getPath(), 100, file);
		check(Files.readAllBytes(file.toPath()));

		out = new ByteArrayOutputStream();
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		Miniature.bulidMiniatureImageOutputStream(png.getPath(), 100, ios);
		ios.close();
		check(out.toByteArray());
	}

	@Test
	public void thumbnailsToStreamFileAndImageStream() throws Exception {
		thumbnails(BufferedImage.TYPE_INT_RGB);
		try { // a target that cannot be written (its folder is a file) is reported
			Miniature.bulidMiniatureFile(new File(tmp.getRoot(), "source.png").getPath(), 100, new File(tmp.getRoot(), "source.png/t.jpg"));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void thumbnailsOfAlphaAndPalettePngsKeepTheirColours() throws Exception {
		thumbnails(BufferedImage.TYPE_INT_ARGB);
		thumbnails(BufferedImage.TYPE_BYTE_INDEXED);
	}
}
