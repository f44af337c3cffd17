<?xml version="1.0" encoding="UTF-8"?>
<!-- Stand-in news feed: an RSS file the stand-in's RSS-to-JSON service serves for feed URLs ending in "rss.php" (the Dinamalar tab). -->
<rss version="2.0">
  <channel>
    <title>Dinamalar (stand-in)</title>
    <link>http://cinema.dinamalar.com/rss.php</link>
    <description>A small local feed for the news screens.</description>
    <item>
      <title>Film festival opens with a restored classic</title>
      <link>http://127.0.0.1:8085/news/film-festival</link>
      <guid>stand-in-film-festival</guid>
      <pubDate>Thu, 09 Jan 2025 08:00:00 +0000</pubDate>
      <description>The week-long festival screens more than a hundred films in four theatres.</description>
    </item>
    <item>
      <title>Music director records score with a live orchestra</title>
      <link>http://127.0.0.1:8085/news/live-orchestra</link>
      <guid>stand-in-live-orchestra</guid>
      <pubDate>Fri, 10 Jan 2025 08:00:00 +0000</pubDate>
      <description>Sixty musicians played on the soundtrack of the new family drama.</description>
    </item>
  </channel>
</rss>
