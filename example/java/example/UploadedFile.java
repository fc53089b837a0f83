package example;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.beanutils.Converter;
import org.apache.struts.upload.FormFile;

/**
 * A file the host posts as an upload: a request parameter value "@path" fills a FormFile
 * property with the file at path, as a multipart request would (see {@link #CONVERTER}).
 */
public class UploadedFile implements FormFile {
  /** Turns "@path" into the uploaded file at path; any other text is no file. */
  public static final Converter CONVERTER = new Converter() {
    // A null value, or text that does not start with "@", gives null, which leaves the property
    // with no file. The path after "@" is relative to the working directory.
    public Object convert(Class type, Object value) {
      String text = value == null ? "" : value.toString();
      return text.startsWith("@") ? new UploadedFile(new File(text.substring(1))) : null;
    }
  };

  private final File file;
  private String fileName;
  private String contentType = "application/octet-stream";

  public UploadedFile(File file) {
    this.file = file;
    // The file name starts out as the file's own name, without its directory.
    this.fileName = file.getName();
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public int getFileSize() {
    // The size is read from the file at each call, so it follows the file's current length.
    return (int) file.length();
  }

  public void setFileSize(int size) {
    // the size is the file's
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public byte[] getFileData() throws IOException {
    return Files.readAllBytes(file.toPath());
  }

  public InputStream getInputStream() throws IOException {
    // A new stream is opened at each call, and the caller must close it.
    return new FileInputStream(file);
  }

  public void destroy() {
    // the posted file is the user's own: nothing to remove
  }

  public String toString() {
    return fileName;
  }
}
