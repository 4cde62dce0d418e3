# Reads R.java and prints one <public> line a field, so that aapt gives each
# resource the id that R holds (in a style's name, underscores become dots).
# Debian's aapt refuses a resource file whose name is over 100 characters, so
# the drawables and raws named after node_modules paths get their blank
# placeholders here: a transparent colour each drawable, @raw/blank each raw.
BEGIN { print "<resources>" }
/static final class/ { type = $5 }
/static int/ {
    split($4, field, "[=;]")
    name = field[1]
    if (type == "style") gsub(/_/, ".", name)
    print "    <public type=\"" type "\" name=\"" name "\" id=\"" field[2] "\"/>"
    if (name ~ /^___node_modules_/)
        print "    <item type=\"" type "\" name=\"" name "\">" (type == "raw" ? "@raw/blank" : "#00000000") "</item>"
}
END { print "</resources>" }
