// Ad cleaner: hides the page's elements that match common ad selectors.
(function() {
    var selectors = ['ins.adsbygoogle', 'iframe[src*="doubleclick.net"]', 'iframe[src*="googlesyndication.com"]', '[id^="google_ads"]', '[id^="div-gpt-ad"]', '.adsbygoogle', '.advertisement', '.ad-banner', '.ad-container'];
    var nodes = document.querySelectorAll(selectors.join(','));
    for (var i = 0; i < nodes.length; i++) {
        nodes[i].style.display = 'none';
    }
})();
